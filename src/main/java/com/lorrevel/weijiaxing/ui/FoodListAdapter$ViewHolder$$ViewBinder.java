/*
 * Butter Knife view binder for FoodListAdapter.ViewHolder. bind looks up each of seven required
 * views in the item layout by id, casts it to the holder's field type and assigns it. unbind nulls
 * the same seven fields. ViewHolder's constructor calls ButterKnife.bind, so a missing id fails
 * when the holder is created, and the error message carries the quoted field name.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class FoodListAdapter$ViewHolder$$ViewBinder<T extends FoodListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout id and field name can differ (item_tv to food_name, addToShoppingCar to
    // addToCar). The description string names the Java field, so an error points at the field
    // rather than the id.
    view = finder.findRequiredView(source, R.id.item_tv, "field 'food_name'");
    target.food_name = finder.castView(view, R.id.item_tv, "field 'food_name'");
    view = finder.findRequiredView(source, R.id.itempic, "field 'itempic'");
    target.itempic = finder.castView(view, R.id.itempic, "field 'itempic'");
    view = finder.findRequiredView(source, R.id.good_type, "field 'good_type'");
    target.good_type = finder.castView(view, R.id.good_type, "field 'good_type'");
    view = finder.findRequiredView(source, R.id.price1, "field 'price1'");
    target.price1 = finder.castView(view, R.id.price1, "field 'price1'");
    view = finder.findRequiredView(source, R.id.price2, "field 'price2'");
    target.price2 = finder.castView(view, R.id.price2, "field 'price2'");
    view = finder.findRequiredView(source, R.id.addToShoppingCar, "field 'addToCar'");
    target.addToCar = finder.castView(view, R.id.addToShoppingCar, "field 'addToCar'");
    view = finder.findRequiredView(source, R.id.inventory, "field 'inventory'");
    target.inventory = finder.castView(view, R.id.inventory, "field 'inventory'");
  }

  @Override public void unbind(T target) {
    target.food_name = null;
    target.itempic = null;
    target.good_type = null;
    target.price1 = null;
    target.price2 = null;
    target.addToCar = null;
    target.inventory = null;
  }
}
