/*
 * Binds CreditOpenFragment's open and accord text views and attaches debounced click listeners
 * that call the fragment's onClick and setmAccord. unbind sets both fields to null but leaves the
 * listeners on the views.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class CreditOpenFragment$$ViewBinder<T extends CreditOpenFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.open, "field 'mOpen' and method 'onClick'");
    target.mOpen = finder.castView(view, R.id.open, "field 'mOpen'");
    // The listener captures target, so a click on the open view calls onClick on the fragment that
    // was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.accord, "field 'mAccord' and method 'setmAccord'");
    target.mAccord = finder.castView(view, R.id.accord, "field 'mAccord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setmAccord();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOpen = null;
    target.mAccord = null;
  }
}
