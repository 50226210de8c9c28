/*
 * Connects AddContactFragment's view fields to the views of its inflated layout, and releases them
 * again. bind first lets the base list binder fill its own fields. It then looks up each id with
 * findRequiredView, which fails when the layout lacks that id, and casts the view to the field's
 * type. mIcon is declared as a plain View, so it is assigned without a cast. unbind clears the
 * same fields after the base class has cleared its own.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;
import com.lorrevel.weijiaxing.view.RecycleRefreshLayout;

public class AddContactFragment$$ViewBinder<T extends AddContactFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.edit_note, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_note, "field 'editText'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.common_icon, "field 'mIcon'");
    target.mIcon = view;
    view = finder.findRequiredView(source, R.id.common_retry, "field 'mRetry'");
    target.mRetry = finder.castView(view, R.id.common_retry, "field 'mRetry'");
    view = finder.findRequiredView(source, R.id.common_blank_layout, "field 'mBlankLayout'");
    target.mBlankLayout = finder.castView(view, R.id.common_blank_layout, "field 'mBlankLayout'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Setting each field to null drops the fragment's references to the old view tree once its
    // view is gone.
    target.editText = null;
    target.mRecycler = null;
    target.mMessage = null;
    target.mIcon = null;
    target.mRetry = null;
    target.mBlankLayout = null;
    target.mRefresh = null;
  }
}
