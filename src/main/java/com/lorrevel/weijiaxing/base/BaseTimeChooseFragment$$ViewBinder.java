/*
 * Binds the date and time buttons of a BaseTimeChooseFragment from R.id.order_send_date and
 * R.id.order_send_time. Both lookups are required, so a missing id makes binding throw. unbind
 * nulls both fields.
 */
package com.lorrevel.weijiaxing.base;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class BaseTimeChooseFragment$$ViewBinder<T extends BaseTimeChooseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_send_date, "field 'send_date'");
    target.send_date = finder.castView(view,R.id.order_send_date,"field 'send_date'");
    view = finder.findRequiredView(source, R.id.order_send_time, "field 'send_time'");
    target.send_time = finder.castView(view,R.id.order_send_time,"field 'send_time'");
  }

  @Override
  public void unbind(T target) {
    target.send_date = null;
    target.send_time = null;
  }
}
