/*
 * Binds the mobile, address and container views of one EnvironmentDeliveryAdapter row to its view
 * holder's fields. Every id is required, so a row layout without one fails at bind time. unbind
 * sets all three back to null.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class EnvironmentDeliveryAdapter$MyViewHolder$$ViewBinder<T extends EnvironmentDeliveryAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'mUserMobile'");
    target.mUserMobile = finder.castView(view, R.id.user_mobile, "field 'mUserMobile'");
    view = finder.findRequiredView(source, R.id.back_address, "field 'mBackAddress'");
    target.mBackAddress = finder.castView(view, R.id.back_address, "field 'mBackAddress'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  /**
   * Clears the same three fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mUserMobile = null;
    target.mBackAddress = null;
    target.mContainer = null;
  }
}
