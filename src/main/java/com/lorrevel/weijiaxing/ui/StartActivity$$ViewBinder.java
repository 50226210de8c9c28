/*
 * Binds the splash ImageView to StartActivity's msplash field by id so the activity can animate
 * it, and nulls that field again on unbind.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash, "field 'msplash'");
    target.msplash = finder.castView(view, R.id.splash, "field 'msplash'");
  }

  @Override public void unbind(T target) {
    target.msplash = null;
  }
}
