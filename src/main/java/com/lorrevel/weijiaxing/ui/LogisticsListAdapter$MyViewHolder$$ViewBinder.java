/*
 * Fills a row holder's four fields (row checkbox, order number, client phone and status views) by
 * looking each id up in the source view and casting it, and on unbind sets the same four fields
 * back to null so the holder no longer refers to those views.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class LogisticsListAdapter$MyViewHolder$$ViewBinder<T extends LogisticsListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted field name when the id is absent, so every id listed
    // here must exist in the row layout that is bound.
    view = finder.findRequiredView(source, R.id.child_select, "field 'mChildSelect'");
    target.mChildSelect = finder.castView(view, R.id.child_select, "field 'mChildSelect'");
    view = finder.findRequiredView(source, R.id.order_sn, "field 'mOrderSn'");
    target.mOrderSn = finder.castView(view, R.id.order_sn, "field 'mOrderSn'");
    view = finder.findRequiredView(source, R.id.client_phone, "field 'mClientPhone'");
    target.mClientPhone = finder.castView(view, R.id.client_phone, "field 'mClientPhone'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
  }

  @Override
  public void unbind(T target) {
    target.mChildSelect = null;
    target.mOrderSn = null;
    target.mClientPhone = null;
    target.mStatus = null;
  }
}
