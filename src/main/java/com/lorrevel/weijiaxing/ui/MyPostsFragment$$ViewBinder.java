/*
 * Binds MyPostsFragment's list, blank-state message, icon, retry button and blank layout by id.
 * Every view is required, and unbind clears all five fields so the fragment holds no views after
 * its own view is destroyed.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.view.SlidingItemListView;

public class MyPostsFragment$$ViewBinder<T extends MyPostsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Implements ButterKnife.ViewBinder directly, so no base-class views are bound first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
    view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.common_icon, "field 'mIcon'");
    // mIcon is declared as a plain View, so the found view is stored without a cast.
    target.mIcon = view;
    view = finder.findRequiredView(source, R.id.common_retry, "field 'mRetry'");
    target.mRetry = finder.castView(view, R.id.common_retry, "field 'mRetry'");
    view = finder.findRequiredView(source, R.id.common_blank_layout, "field 'mBlankLayout'");
    target.mBlankLayout = finder.castView(view, R.id.common_blank_layout, "field 'mBlankLayout'");
  }

  @Override public void unbind(T target) {
    target.mListview = null;
    target.mMessage = null;
    target.mIcon = null;
    target.mRetry = null;
    target.mBlankLayout = null;
  }
}
