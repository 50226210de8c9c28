/*
 * Binds the three blank-state views of a CommentFragment after the base list binder has bound its
 * own views, and sets them back to null on unbind.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;

public class CommentFragment$$ViewBinder<T extends CommentFragment> extends BaseListFragment$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Each lookup goes through findRequiredView, which reports the quoted field name if the id is
    // missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.common_icon, "field 'mIcon'");
    // mIcon is declared as a plain View, so it is assigned without a cast.
    target.mIcon = view;
    view = finder.findRequiredView(source, R.id.common_retry, "field 'mRetry'");
    target.mRetry = finder.castView(view, R.id.common_retry, "field 'mRetry'");
  }

  @Override
  public void unbind(T target) {
    // The base fields are cleared first, then this class's three fields.
    super.unbind(target);
    target.mMessage = null;
    target.mIcon = null;
    target.mRetry = null;
  }
}
