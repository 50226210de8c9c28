/*
 * Binds the list fragment's own views after the base binder has bound its fields: the blank-state
 * message, icon and retry, the select-all box, subtotal, both confirm buttons, the bottom bar and
 * the pickup count. Confirm and confirm_all also get click listeners, and unbind clears the base
 * fields before setting these to null.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;

public class LogisticsListFragment$$ViewBinder<T extends LogisticsListFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.common_icon, "field 'mIcon'");
    // mIcon is declared as a plain View, so the found view is assigned without a cast.
    target.mIcon = view;
    view = finder.findRequiredView(source, R.id.common_retry, "field 'mRetry'");
    target.mRetry = finder.castView(view, R.id.common_retry, "field 'mRetry'");
    view = finder.findRequiredView(source, R.id.all_select, "field 'mAllSelect'");
    target.mAllSelect = finder.castView(view, R.id.all_select, "field 'mAllSelect'");
    view = finder.findRequiredView(source, R.id.subtotal, "field 'mSubtotal'");
    target.mSubtotal = finder.castView(view, R.id.subtotal, "field 'mSubtotal'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    // DebouncingOnClickListener ignores further clicks until the first one has been handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    target.mBottom = finder.castView(view, R.id.bottom, "field 'mBottom'");
    // The same view lookup registers both the field and the setmConfirmAll click handler.
    view = finder.findRequiredView(source, R.id.confirm_all, "field 'mConfirmAll' and method 'setmConfirmAll'");
    target.mConfirmAll = finder.castView(view, R.id.confirm_all, "field 'mConfirmAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmConfirmAll();
      }
    });
    view = finder.findRequiredView(source, R.id.useful_num, "field 'mUsefulNum'");
    target.mUsefulNum = finder.castView(view, R.id.useful_num, "field 'mUsefulNum'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mMessage = null;
    target.mIcon = null;
    target.mRetry = null;
    target.mAllSelect = null;
    target.mSubtotal = null;
    target.mConfirm = null;
    target.mBottom = null;
    target.mConfirmAll = null;
    target.mUsefulNum = null;
  }
}
