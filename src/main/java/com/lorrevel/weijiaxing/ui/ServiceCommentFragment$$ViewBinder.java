/*
 * Binds the comment fragment's input, send button, rating bar and score label by id, and sets a
 * debounced click handler on the send button. Every lookup is required, so the layout must contain
 * all four ids. unbind nulls the same fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class ServiceCommentFragment$$ViewBinder<T extends ServiceCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.push, "field 'mPush' and method 'onClick'");
    target.mPush = finder.castView(view, R.id.push, "field 'mPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.rating, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.point, "field 'mPoint'");
    target.mPoint = finder.castView(view, R.id.point, "field 'mPoint'");
  }

  /**
   * Called when the fragment's view is destroyed, so no field keeps a reference into the old
   * layout.
   */
  @Override public void unbind(T target) {
    target.mMessage = null;
    target.mPush = null;
    target.mRating = null;
    target.mPoint = null;
  }
}
