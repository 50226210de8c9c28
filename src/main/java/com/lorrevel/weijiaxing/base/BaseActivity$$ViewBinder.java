/*
 * ButterKnife binder that copies the base toolbar views into BaseActivity's fields on bind and
 * sets them back to null on unbind.
 */
package com.lorrevel.weijiaxing.base;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

/**
 * Binds the toolbar views of layout/base_toolbar. Every id is required, so each activity layout
 * must include that toolbar.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which throws when the id is missing from the
   * inflated layout; castView then casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in that exception's message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.left_icon, "field 'mLeftIcon'");
    target.mLeftIcon = finder.castView(view, R.id.left_icon, "field 'mLeftIcon'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'mRightText'");
    target.mRightText = finder.castView(view, R.id.right_text, "field 'mRightText'");
    view = finder.findRequiredView(source, R.id.menu_icon, "field 'mMenuIcon'");
    target.mMenuIcon = finder.castView(view, R.id.menu_icon, "field 'mMenuIcon'");
    view = finder.findRequiredView(source, R.id.menu_mine, "field 'mMenuMine'");
    target.mMenuMine = finder.castView(view, R.id.menu_mine, "field 'mMenuMine'");
    view = finder.findRequiredView(source, R.id.red_point, "field 'mRedPoint'");
    target.mRedPoint = finder.castView(view, R.id.red_point, "field 'mRedPoint'");
  }

  /**
   * After this call the activity no longer holds the views, and any later use of these fields hits
   * a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTitle = null;
    target.mLeftIcon = null;
    target.mRightText = null;
    target.mMenuIcon = null;
    target.mMenuMine = null;
    target.mRedPoint = null;
  }
}
