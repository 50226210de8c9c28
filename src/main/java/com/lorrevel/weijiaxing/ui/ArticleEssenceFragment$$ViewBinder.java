/*
 * Binds the list fragment's empty-state message, icon and retry button after the base list binder
 * has bound its own fields, and clears them in the same layered order. The icon field is a plain
 * View, so it is assigned without a cast. Binding fails if any of the three ids is missing from
 * the layout.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;

public class ArticleEssenceFragment$$ViewBinder<T extends com.lorrevel.weijiaxing.ui.ArticleEssenceFragment> extends BaseListFragment$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.common_icon, "field 'mIcon'");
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
