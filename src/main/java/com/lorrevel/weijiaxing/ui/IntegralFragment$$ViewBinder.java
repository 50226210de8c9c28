/*
 * ButterKnife binder for IntegralFragment. It calls the base list fragment's binder first, then
 * binds the three blank-layout views: message, icon and retry button. mIcon is declared as a plain
 * View, so it is assigned without a cast. unbind clears the base fields and then these three.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;

public class IntegralFragment$$ViewBinder<T extends IntegralFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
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
