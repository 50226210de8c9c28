/*
 * Wires the payment fragment's four views to its fields and hooks up two clicks. Tapping the
 * pay-method row calls onClick, which opens the method picker, and tapping the pay button calls
 * setmRecharge. findRequiredView fails when an id is absent from the inflated layout, so every id
 * here must exist in it. unbind clears the fields but leaves the listeners on the views.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class OrderPayFragment$$ViewBinder<T extends OrderPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.price_all, "field 'mPriceAll'");
    target.mPriceAll = finder.castView(view, R.id.price_all, "field 'mPriceAll'");
    view = finder.findRequiredView(source, R.id.payway, "field 'mPayway'");
    target.mPayway = finder.castView(view, R.id.payway, "field 'mPayway'");
    view = finder.findRequiredView(source, R.id.pay_ways, "field 'mPayWays' and method 'onClick'");
    target.mPayWays = finder.castView(view, R.id.pay_ways, "field 'mPayWays'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pay, "field 'mPay' and method 'setmRecharge'");
    target.mPay = finder.castView(view, R.id.pay, "field 'mPay'");
    // DebouncingOnClickListener ignores further taps until its re-enable runs on the main thread,
    // so a quick double tap on pay calls setmRecharge once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setmRecharge();
        }
      });
  }

  @Override public void unbind(T target) {

    target.mPriceAll = null;
    target.mPayway = null;
    target.mPayWays = null;
    target.mPay = null;
  }
}
