/*
 * Connects ModifyPhoneNFragment to its inflated layout. bind looks up four required views by id,
 * casts each into the matching fragment field, and gives the two buttons debounced click listeners
 * that call setAcquireCode and setBtnModify. unbind clears the same four fields so the fragment no
 * longer holds views after they are torn down.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class ModifyPhoneNFragment$$ViewBinder<T extends ModifyPhoneNFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent from source, so every
    // one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.input_moblie, "field 'mInputMoblie'");
    target.mInputMoblie = finder.castView(view, R.id.input_moblie, "field 'mInputMoblie'");
    view = finder.findRequiredView(source, R.id.auth_code, "field 'mAuthCode'");
    target.mAuthCode = finder.castView(view, R.id.auth_code, "field 'mAuthCode'");
    view = finder.findRequiredView(source, R.id.acquire_code, "field 'mAcquireCode' and method 'setAcquireCode'");
    target.mAcquireCode = finder.castView(view, R.id.acquire_code, "field 'mAcquireCode'");
    // DebouncingOnClickListener drops a click that arrives right after a handled one, so rapid
    // taps do not send duplicate code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setAcquireCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_modify, "field 'mBtnModify' and method 'setBtnModify'");
    target.mBtnModify = finder.castView(view, R.id.btn_modify, "field 'mBtnModify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBtnModify();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mInputMoblie = null;
    target.mAuthCode = null;
    target.mAcquireCode = null;
    target.mBtnModify = null;
  }
}
