/*
 * Wires the views of GoodsCommentFragment and their click handlers. Each required view is found by
 * id and cast to the type of its field, and the description string names the field in the error
 * raised when the view is missing. The three photo slots send their clicks to onClick(View) so the
 * fragment can tell them apart by id. The push button sends its click to the no-argument onClick,
 * which posts the comment. unbind nulls every field but leaves the listeners on the views.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class GoodsCommentFragment$$ViewBinder<T extends GoodsCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.image1, "field 'mImage1' and method 'onClick'");
    target.mImage1 = finder.castView(view, R.id.image1, "field 'mImage1'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // one quick double tap opens only one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image2, "field 'mImage2' and method 'onClick'");
    target.mImage2 = finder.castView(view, R.id.image2, "field 'mImage2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image3, "field 'mImage3' and method 'onClick'");
    target.mImage3 = finder.castView(view, R.id.image3, "field 'mImage3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.push, "field 'mPush' and method 'onClick'");
    target.mPush = finder.castView(view, R.id.push, "field 'mPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The submit button uses the no-argument overload and ignores the clicked view.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rating, "field 'mRating'");
    target.mRating = finder.castView(view, R.id.rating, "field 'mRating'");
    view = finder.findRequiredView(source, R.id.point, "field 'mPoint'");
    target.mPoint = finder.castView(view, R.id.point, "field 'mPoint'");
  }

  /**
   * Called from onDestroyView. After this, any late callback that touches these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.mContainer = null;
    target.mMessage = null;
    target.mImage1 = null;
    target.mImage2 = null;
    target.mImage3 = null;
    target.mPush = null;
    target.mRating = null;
    target.mPoint = null;
  }
}
