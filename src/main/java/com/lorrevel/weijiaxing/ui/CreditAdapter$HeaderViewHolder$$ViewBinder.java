/*
 * Wires the credit header row's three views into a CreditAdapter.HeaderViewHolder and releases
 * them. bind finds each view by id in the source through the finder, casts it to the holder
 * field's type and stores it, and unbind sets the same three fields to null.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.view.ArcProgress;

public class CreditAdapter$HeaderViewHolder$$ViewBinder<T extends CreditAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.record, "field 'mRecord'");
    target.mRecord = finder.castView(view, R.id.record, "field 'mRecord'");
    view = finder.findRequiredView(source, R.id.level, "field 'mLevel'");
    target.mLevel = finder.castView(view, R.id.level, "field 'mLevel'");
  }

  /**
   * After this the three fields are null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.mProgress = null;
    target.mRecord = null;
    target.mLevel = null;
  }
}
