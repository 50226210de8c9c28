/*
 * Binds the four views that DeliveryEntryFragment declares with @Bind to its fields, and hooks two
 * of them to the fragment's click methods. bind looks up each id in the inflated view and casts it
 * to the field's type. unbind sets those same fields back to null.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class DeliveryEntryFragment$$ViewBinder<T extends DeliveryEntryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and the method only so that the error message is clear when
    // the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.entry, "field 'mEntry' and method 'onClick'");
    target.mEntry = finder.castView(view, R.id.entry, "field 'mEntry'");
    // The debouncing listener passes a click to onClick only when it is not a rapid repeat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.remark, "field 'mRemark'");
    target.mRemark = finder.castView(view, R.id.remark, "field 'mRemark'");
    view = finder.findRequiredView(source, R.id.reading, "field 'mReading'");
    target.mReading = finder.castView(view, R.id.reading, "field 'mReading'");
    view = finder.findRequiredView(source, R.id.accord, "field 'mAccord' and method 'setmAccord'");
    target.mAccord = finder.castView(view, R.id.accord, "field 'mAccord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmAccord();
      }
    });
  }

  /**
   * This runs through ButterKnife.unbind in the fragment's onDestroyView, so the fragment keeps no
   * views after its view is gone.
   */
  @Override public void unbind(T target) {
    target.mEntry = null;
    target.mRemark = null;
    target.mReading = null;
    target.mAccord = null;
  }
}
