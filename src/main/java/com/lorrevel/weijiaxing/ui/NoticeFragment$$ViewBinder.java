/*
 * Binds the views for the notice list. The base list binder runs first to set the inherited list
 * fields. The empty-state message, icon and retry button are then assigned to mMessage, mIcon and
 * mRetry. Unbind calls the parent first and then nulls the same three fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;

public class NoticeFragment$$ViewBinder<T extends NoticeFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent fields must be bound first because NoticeFragment also uses the inherited list views.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.common_icon, "field 'mIcon'");
    // mIcon is declared as a plain View, so no cast is needed.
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
