/*
 * Binds the checkbox, quantity, price and name views of one EnvironmentBackAdapter row to its view
 * holder's fields. Every id is required, so a row layout that lacks one fails at bind time. unbind
 * nulls all four fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class EnvironmentBackAdapter$MyViewHolder$$ViewBinder<T extends EnvironmentBackAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.child_select, "field 'mChildSelect'");
    target.mChildSelect = finder.castView(view, R.id.child_select, "field 'mChildSelect'");
    view = finder.findRequiredView(source, R.id.num, "field 'mNum'");
    target.mNum = finder.castView(view, R.id.num, "field 'mNum'");
    view = finder.findRequiredView(source, R.id.sum, "field 'mSum'");
    target.mSum = finder.castView(view, R.id.sum, "field 'mSum'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
  }

  /**
   * Clears the same four fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.mChildSelect = null;
    target.mNum = null;
    target.mSum = null;
    target.mName = null;
  }
}
