/*
 * Binds the recharge screen's views to a RechargeFragment. Each view is looked up by id, cast and
 * stored in the fragment's fields. The recharge button and the pay-way row get click listeners
 * that call the fragment's handlers. unbind clears all four fields so the fragment keeps no view
 * references after its view is gone. bind must run before any handler reads these fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class RechargeFragment$$ViewBinder<T extends RechargeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id, and the text in quotes is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = (EditText) finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.recharge, "field 'mRecharge' and method 'setmRecharge'");
    target.mRecharge = (TextView) finder.castView(view, R.id.recharge, "field 'mRecharge'");
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so setmRecharge is not entered twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setmRecharge();
      }
    });
    view = finder.findRequiredView(source, R.id.payway, "field 'mPayway'");
    target.mPayway = (TextView) finder.castView(view, R.id.payway, "field 'mPayway'");
    view = finder.findRequiredView(source, R.id.pay_ways, "field 'mPayWays' and method 'onClick'");
    target.mPayWays = (LinearLayout) finder.castView(view, R.id.pay_ways, "field 'mPayWays'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mPrice = null;
    target.mRecharge = null;
    target.mPayway = null;
    target.mPayWays = null;
  }
}
