/*
 * Binds the blank-page views (message, icon, retry) of CollectionFoodsFragment after the base list
 * views. unbind nulls those three fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import com.lorrevel.weijiaxing.R;

public class CollectionFoodsFragment$$ViewBinder<T extends com.lorrevel.weijiaxing.ui.CollectionFoodsFragment> extends com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // If the layout lacks any of these ids, findRequiredView fails with the field description.
    view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.common_icon, "field 'mIcon'");
    // mIcon is a plain View field, so it is assigned without a cast.
    target.mIcon = view;
    view = finder.findRequiredView(source, R.id.common_retry, "field 'mRetry'");
    target.mRetry = finder.castView(view, R.id.common_retry, "field 'mRetry'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.mMessage = null;
    target.mIcon = null;
    target.mRetry = null;
  }
}
