/*
 * Binds the withdrawal amount field and the submit button of DepositFragment. The button is wired
 * to the fragment's onClick through a debouncing listener, and unbind nulls both fields again.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class DepositFragment$$ViewBinder<T extends DepositFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.to_deposit, "field 'mToDeposit' and method 'onClick'");
    target.mToDeposit = finder.castView(view, R.id.to_deposit, "field 'mToDeposit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Called from the fragment's onDestroyView, so neither view is kept once the view hierarchy is
   * gone.
   */
  @Override public void unbind(T target) {
    target.mAmount = null;
    target.mToDeposit = null;
  }
}
