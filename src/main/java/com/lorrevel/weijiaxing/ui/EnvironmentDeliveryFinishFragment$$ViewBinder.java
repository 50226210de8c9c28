/*
 * Fills the three blank-page views of EnvironmentDeliveryFinishFragment. bind lets the base binder
 * set its own fields first, then looks up each view by id in source and casts it to the field's
 * type; unbind clears the base fields first and then nulls these three.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;

public class EnvironmentDeliveryFinishFragment$$ViewBinder<T extends EnvironmentDeliveryFinishFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field name in its message if the inflated layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.common_icon, "field 'mIcon'");
    target.mIcon = view;
    view = finder.findRequiredView(source, R.id.common_retry, "field 'mRetry'");
    target.mRetry = finder.castView(view, R.id.common_retry, "field 'mRetry'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mMessage = null;
    target.mIcon = null;
    target.mRetry = null;
  }
}
