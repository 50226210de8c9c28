/*
 * Binds the set-pay-password screen's three views into SetPayPwdFragment's fields by id and sends
 * taps on the next button to target.onClick; unbind nulls the same three fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.view.GridPasswordView;

public class SetPayPwdFragment$$ViewBinder<T extends SetPayPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pswView, "field 'mPswView'");
    target.mPswView = finder.castView(view, R.id.pswView, "field 'mPswView'");
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    // DebouncingOnClickListener drops taps that arrive right after an accepted one, so a quick
    // double tap is not likely to advance the two-step entry twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.hint, "field 'mHint'");
  }

  @Override public void unbind(T target) {
    target.mPswView = null;
    target.mNext = null;
    target.mHint = null;
  }
}
