/*
 * ButterKnife view binder for the points header row. bind looks up each of the four header views
 * by id; findRequiredView fails with an exception if an id is missing from the inflated layout.
 * castView then assigns the view to the holder's field. unbind clears all four fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class IntegralAdapter$HeaderViewHolder$$ViewBinder<T extends IntegralAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.point_used, "field 'mPointUsed'");
    target.mPointUsed = finder.castView(view, R.id.point_used, "field 'mPointUsed'");
    view = finder.findRequiredView(source, R.id.instructions, "field 'mInstructions'");
    target.mInstructions = finder.castView(view, R.id.instructions, "field 'mInstructions'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.point_total, "field 'mPointTotal'");
    target.mPointTotal = finder.castView(view, R.id.point_total, "field 'mPointTotal'");
  }

  /**
   * Clears the same four fields that bind set, so the holder stops holding its views.
   */
  @Override public void unbind(T target) {
    target.mPointUsed = null;
    target.mInstructions = null;
    target.mProgress = null;
    target.mPointTotal = null;
  }
}
