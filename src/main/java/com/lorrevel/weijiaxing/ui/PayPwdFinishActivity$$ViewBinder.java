/*
 * Binds the pay-password confirmation screen's views to the activity's fields, after the base
 * activity binder has bound its own views. It looks up the title, toolbar, password, finish and
 * hint views by id, casts each one to its field's type and assigns it. The finish view also gets a
 * click listener that calls the activity's onClick(). unbind() first lets the base binder release
 * its fields and then nulls these five.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity$$ViewBinder;

public class PayPwdFinishActivity$$ViewBinder<T extends PayPwdFinishActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so the fields declared in BaseActivity are bound before this
    // class binds its own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mtitle'");
    target.mtitle = finder.castView(view, R.id.title, "field 'mtitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mtoolbar'");
    target.mtoolbar = finder.castView(view, R.id.toolbar, "field 'mtoolbar'");
    view = finder.findRequiredView(source, R.id.pwd, "field 'mPwd'");
    target.mPwd = finder.castView(view, R.id.pwd, "field 'mPwd'");
    // The description names both the field and the method, so a missing view fails with a message
    // that points at both bindings.
    view = finder.findRequiredView(source, R.id.finish, "field 'mFinish' and method 'onClick'");
    target.mFinish = finder.castView(view, R.id.finish, "field 'mFinish'");
    // ButterKnife's debouncing listener drops further taps that arrive before the next frame, so a
    // fast double tap calls onClick() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.hint, "field 'mHint'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the view references so the views are not held after unbinding.
    super.unbind(target);

    target.mtitle = null;
    target.mtoolbar = null;
    target.mPwd = null;
    target.mFinish = null;
    target.mHint = null;
  }
}
