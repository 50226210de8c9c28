/*
 * Binds the code field, the get-code button and the next view of a ForgetPayPwdFragment, and wires
 * the button to setmGetNumber and the next view to onClick. These click listeners are debouncing
 * ones, so a second tap that lands before the first click has been cleared is ignored.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class ForgetPayPwdFragment$$ViewBinder<T extends ForgetPayPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.getNumber, "field 'mGetNumber' and method 'setmGetNumber'");
    target.mGetNumber = finder.castView(view, R.id.getNumber, "field 'mGetNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmGetNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears the three fields; the click listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mCode = null;
    target.mGetNumber = null;
    target.mNext = null;
  }
}
