/*
 * Connects ModifyPwdFragment to its inflated layout. bind looks up the three password inputs and
 * the confirm view by id, casts each into the matching field, and gives the confirm view a
 * debounced listener that calls setBtnModifyTrue. unbind clears all four fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class ModifyPwdFragment$$ViewBinder<T extends ModifyPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.original_pwd, "field 'mOriginalPwd'");
    target.mOriginalPwd = finder.castView(view, R.id.original_pwd, "field 'mOriginalPwd'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'mNewPwd'");
    target.mNewPwd = finder.castView(view, R.id.new_pwd, "field 'mNewPwd'");
    view = finder.findRequiredView(source, R.id.pwd_true, "field 'mPwdTrue'");
    target.mPwdTrue = finder.castView(view, R.id.pwd_true, "field 'mPwdTrue'");
    // The description names both the field and the method, so a missing btn_modify_true reports
    // that the click binding failed as well.
    view = finder.findRequiredView(source, R.id.btn_modify_true, "field 'mBtnModifyTrue' and method 'setBtnModifyTrue'");
    target.mBtnModifyTrue = finder.castView(view, R.id.btn_modify_true, "field 'mBtnModifyTrue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnModifyTrue();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mOriginalPwd = null;
    target.mNewPwd = null;
    target.mPwdTrue = null;
    target.mBtnModifyTrue = null;
  }
}
