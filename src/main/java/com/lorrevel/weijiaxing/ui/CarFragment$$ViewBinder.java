/*
 * Connects CarFragment's five view fields to the views with the matching ids inside the given
 * source. Each lookup is required, so a layout missing one of these ids fails inside bind rather
 * than at first use, and bind must run before any of the fields is touched.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class CarFragment$$ViewBinder<T extends CarFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editCar, "field 'editCar'");
    target.editCar = finder.castView(view, R.id.editCar, "field 'editCar'");
    view = finder.findRequiredView(source, R.id.car_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.car_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.totalprice, "field 'totalprice'");
    target.totalprice = finder.castView(view, R.id.totalprice, "field 'totalprice'");
    view = finder.findRequiredView(source, R.id.order_sure, "field 'order_sure'");
    target.order_sure = finder.castView(view, R.id.order_sure, "field 'order_sure'");
    view = finder.findRequiredView(source, R.id.car_checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.car_checkbox, "field 'checkBox'");
  }

  /**
   * Nulls the same five fields that bind set, so the fragment keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.editCar = null;
    target.recyclerView = null;
    target.totalprice = null;
    target.order_sure = null;
    target.checkBox = null;
  }
}
