/*
 * Finds the one view with id text in the source and stores it into an mViewHolder's mText field,
 * failing if that view is missing or is not a TextView; unbind sets mText back to null.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class FoodlistDropDownAdapter$mViewHolder$$ViewBinder<T extends FoodlistDropDownAdapter.mViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
  }

  @Override
  public void unbind(T target) {
    target.mText = null;
  }
}
