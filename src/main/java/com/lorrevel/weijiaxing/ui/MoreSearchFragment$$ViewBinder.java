/*
 * Binds MoreSearchFragment's views: after the base list binder runs, the required R.id.type view
 * is found, cast and stored in search_type, and unbind clears that field after the base unbind.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;

public class MoreSearchFragment$$ViewBinder<T extends MoreSearchFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'search_type'");
    target.search_type = finder.castView(view, R.id.type, "field 'search_type'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.search_type = null;
  }
}
