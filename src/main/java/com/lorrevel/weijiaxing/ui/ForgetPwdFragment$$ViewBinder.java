/*
 * Binds the seven views of the password-reset form into a ForgetPwdFragment and connects three of
 * them to its handlers: getNumber to setmGetNumber, find to onClick and back to setmBack. The
 * other four are plain field bindings. Each lookup must find its id and match its field type, or
 * bind fails; unbind nulls all seven fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class ForgetPwdFragment$$ViewBinder<T extends ForgetPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'mAccount'");
    target.mAccount = finder.castView(view, R.id.account, "field 'mAccount'");
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.getNumber, "field 'mGetNumber' and method 'setmGetNumber'");
    target.mGetNumber = finder.castView(view, R.id.getNumber, "field 'mGetNumber'");
    // These listeners debounce, so a quick double tap calls the handler once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmGetNumber();
      }
    });
    // Both password fields are bound without a click handler; only their text is read, in onClick.
    view = finder.findRequiredView(source, R.id.set_pwd, "field 'mSetPwd'");
    target.mSetPwd = finder.castView(view, R.id.set_pwd, "field 'mSetPwd'");
    view = finder.findRequiredView(source, R.id.set_pwd_again, "field 'mSetPwdAgain'");
    target.mSetPwdAgain = finder.castView(view, R.id.set_pwd_again, "field 'mSetPwdAgain'");
    view = finder.findRequiredView(source, R.id.find, "field 'mFind' and method 'onClick'");
    target.mFind = finder.castView(view, R.id.find, "field 'mFind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // back is bound as a Button, and its click closes the host activity through setmBack.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'setmBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mAccount = null;
    target.mCode = null;
    target.mGetNumber = null;
    target.mSetPwd = null;
    target.mSetPwdAgain = null;
    target.mFind = null;
    target.mBack = null;
  }
}
