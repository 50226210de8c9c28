/*
 * Connects LoginFragment's widget fields to the views in its layout and sends clicks on three of
 * those views to the fragment's handlers. bind looks up each id with findRequiredView, casts the
 * view to the field's type and stores it. unbind clears the same seven fields after the fragment's
 * view is destroyed. The description strings name the field and method that appear in the error
 * when a view is missing or has the wrong type.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field set
    // below is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.account, "field 'mAccount'");
    target.mAccount = finder.castView(view, R.id.account, "field 'mAccount'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.login_form, "field 'mLoginForm'");
    target.mLoginForm = finder.castView(view, R.id.login_form, "field 'mLoginForm'");
    view = finder.findRequiredView(source, R.id.remember_pwd, "field 'mRememberPwd'");
    target.mRememberPwd = finder.castView(view, R.id.remember_pwd, "field 'mRememberPwd'");
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister' and method 'register'");
    target.mRegister = finder.castView(view, R.id.register, "field 'mRegister'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs register only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.register();
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'mLoginButton' and method 'login'");
    target.mLoginButton = finder.castView(view, R.id.login, "field 'mLoginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd, "field 'mForgetPwd' and method 'resetPwd'");
    target.mForgetPwd = finder.castView(view, R.id.forget_pwd, "field 'mForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.resetPwd();
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order.
   */
  @Override public void unbind(T target) {
    target.mAccount = null;
    target.mPassword = null;
    target.mLoginForm = null;
    target.mRememberPwd = null;
    target.mRegister = null;
    target.mLoginButton = null;
    target.mForgetPwd = null;
  }
}
