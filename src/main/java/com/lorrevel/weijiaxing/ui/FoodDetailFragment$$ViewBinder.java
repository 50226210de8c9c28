/*
 * Wires the views of FoodDetailFragment's layout into its fields and hooks up its click handlers.
 * Each id is looked up with findRequiredView, cast to the field's type and assigned. Clickable
 * views also get a DebouncingOnClickListener that calls the matching fragment method: countSub,
 * countAdd, turnDetail, turnCommant, setSharing, setColloecting, addToCar or buy. unbind later
 * sets every one of these fields back to null.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class FoodDetailFragment$$ViewBinder<T extends com.lorrevel.weijiaxing.ui.FoodDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs against the fragment's root view. Every lookup is required, so a layout that lacks any of
   * these ids makes bind throw before the fragment can use its fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.food_name, "field 'food_name'");
    target.food_name = finder.castView(view, R.id.food_name, "field 'food_name'");
    view = finder.findRequiredView(source, R.id.food_dis_price, "field 'food_dis_price'");
    target.food_dis_price = finder.castView(view, R.id.food_dis_price, "field 'food_dis_price'");
    view = finder.findRequiredView(source, R.id.food_orign_price, "field 'food_orign_price'");
    target.food_orign_price = finder.castView(view, R.id.food_orign_price, "field 'food_orign_price'");
    // The description names both a field and a method because this one view feeds both the
    // food_count_sub field and the countSub click handler.
    view = finder.findRequiredView(source, R.id.food_count_sub, "field 'food_count_sub' and method 'countSub'");
    target.food_count_sub = finder.castView(view, R.id.food_count_sub, "field 'food_count_sub'");
    // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs, so a
    // quick double tap on the minus button calls countSub once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.countSub();
        }
      });
    view = finder.findRequiredView(source, R.id.food_count, "field 'food_count'");
    target.food_count = finder.castView(view, R.id.food_count, "field 'food_count'");
    view = finder.findRequiredView(source, R.id.food_count_add, "field 'food_count_add' and method 'countAdd'");
    target.food_count_add = finder.castView(view, R.id.food_count_add, "field 'food_count_add'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.countAdd();
        }
      });
    view = finder.findRequiredView(source, R.id.food_rest_count, "field 'food_rest_count'");
    target.food_rest_count = finder.castView(view, R.id.food_rest_count, "field 'food_rest_count'");
    view = finder.findRequiredView(source, R.id.params_recycler, "field 'params_recycler'");
    target.params_recycler = finder.castView(view, R.id.params_recycler, "field 'params_recycler'");
    view = finder.findRequiredView(source, R.id.food_detail, "field 'food_detail' and method 'turnDetail'");
    target.food_detail = finder.castView(view, R.id.food_detail, "field 'food_detail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.turnDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.food_commant, "field 'food_commant' and method 'turnCommant'");
    target.food_commant = finder.castView(view, R.id.food_commant, "field 'food_commant'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.turnCommant();
        }
      });
    view = finder.findRequiredView(source, R.id.food_detail_recycler, "field 'food_detail_recycler'");
    target.food_detail_recycler = finder.castView(view, R.id.food_detail_recycler, "field 'food_detail_recycler'");
    // The field names differ from the ids here (slider gives mSlider), and the description strings
    // use the field names, so an error message points at the fragment field.
    view = finder.findRequiredView(source, R.id.slider, "field 'mSlider'");
    target.mSlider = finder.castView(view, R.id.slider, "field 'mSlider'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.sharing, "field 'mSharing' and method 'setSharing'");
    target.mSharing = finder.castView(view, R.id.sharing, "field 'mSharing'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setSharing();
        }
      });
    view = finder.findRequiredView(source, R.id.colloect, "field 'mColloect' and method 'setColloecting'");
    target.mColloect = finder.castView(view, R.id.colloect, "field 'mColloect'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setColloecting();
        }
      });
    view = finder.findRequiredView(source, R.id.add_car, "field 'mAddCar' and method 'addToCar'");
    target.mAddCar = finder.castView(view, R.id.add_car, "field 'mAddCar'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addToCar();
        }
      });
    view = finder.findRequiredView(source, R.id.buy_now, "field 'mBuyNow' and method 'buy'");
    target.mBuyNow = finder.castView(view, R.id.buy_now, "field 'mBuyNow'");
    // Debouncing matters most here, because each handled click on buy can start a new
    // OrderPreviewActivity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.buy();
        }
      });
  }

  /**
   * Nulling the fields lets the fragment drop its view references once its view is destroyed;
   * FoodDetailFragment reaches this through ButterKnife.unbind in onDestroyView. Click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.food_name = null;
    target.food_dis_price = null;
    target.food_orign_price = null;
    target.food_count_sub = null;
    target.food_count = null;
    target.food_count_add = null;
    target.food_rest_count = null;
    target.params_recycler = null;
    target.food_detail = null;
    target.food_commant = null;
    target.food_detail_recycler = null;
    target.mSlider = null;
    target.mIndicator = null;
    target.mContainer = null;
    target.mSharing = null;
    target.mColloect = null;
    target.mAddCar = null;
    target.mBuyNow = null;
  }
}
