/*
 * Binds the service-code fragment's views by id, wires two click handlers and clears the same
 * fields on unbind. Each lookup is required, so a layout without one of these ids fails during
 * bind rather than later at first use. Clicks go through a debouncing listener, so several quick
 * taps run the handler only once.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class ServiceCodeFragment$$ViewBinder<T extends ServiceCodeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.referrer, "field 'mReferrer'");
    target.mReferrer = finder.castView(view, R.id.referrer, "field 'mReferrer'");
    view = finder.findRequiredView(source, R.id.user_code, "field 'mUserCode'");
    target.mUserCode = finder.castView(view, R.id.user_code, "field 'mUserCode'");
    view = finder.findRequiredView(source, R.id.reading, "field 'mReading'");
    target.mReading = finder.castView(view, R.id.reading, "field 'mReading'");
    // The description names both the field and the click method, so a lookup failure points at
    // both uses of this view.
    view = finder.findRequiredView(source, R.id.accord, "field 'mAccord' and method 'setmAccord'");
    target.mAccord = finder.castView(view, R.id.accord, "field 'mAccord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setmAccord();
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
  }

  /**
   * The fragment calls this from onDestroyView, so it holds no views from a layout that has been
   * torn down.
   */
  @Override public void unbind(T target) {
    target.mReferrer = null;
    target.mUserCode = null;
    target.mReading = null;
    target.mAccord = null;
    target.mConfirm = null;
  }
}
