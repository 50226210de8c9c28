/*
 * Binds RegisterFragment's view fields and click handlers to the views of its inflated layout, and
 * clears those fields again on unbind. bind looks up each id in the source view and casts the
 * result into the matching field. For four of the views it also installs a debouncing click
 * listener that calls a fragment method. unbind nulls all ten fields but leaves the listeners on
 * the views.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, with the quoted description in its message, when an id is absent, so
   * every id here must exist in the layout passed as source. The single local view is reused, so
   * each listener is attached right after its own lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account, "field 'mAccount'");
    target.mAccount = finder.castView(view, R.id.account, "field 'mAccount'");
    view = finder.findRequiredView(source, R.id.code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.getNumber, "field 'mGetNumber' and method 'setmGetNumber'");
    target.mGetNumber = finder.castView(view, R.id.getNumber, "field 'mGetNumber'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the code button calls setmGetNumber once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setmGetNumber();
      }
    });
    view = finder.findRequiredView(source, R.id.set_pwd, "field 'mSetPwd'");
    target.mSetPwd = finder.castView(view, R.id.set_pwd, "field 'mSetPwd'");
    view = finder.findRequiredView(source, R.id.Invitation, "field 'mInvitation'");
    target.mInvitation = finder.castView(view, R.id.Invitation, "field 'mInvitation'");
    view = finder.findRequiredView(source, R.id.accept_clause, "field 'mAcceptClause'");
    target.mAcceptClause = finder.castView(view, R.id.accept_clause, "field 'mAcceptClause'");
    view = finder.findRequiredView(source, R.id.sumbit, "field 'mSumbit' and method 'onclick'");
    target.mSumbit = finder.castView(view, R.id.sumbit, "field 'mSumbit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onclick();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'setmBack'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setmBack();
      }
    });
    view = finder.findRequiredView(source, R.id.set_pwd_again, "field 'mSetPwdAgain'");
    target.mSetPwdAgain = finder.castView(view, R.id.set_pwd_again, "field 'mSetPwdAgain'");
    // clause_detail calls onClick, which is a different method from onclick on the submit button;
    // the two names differ only in case.
    view = finder.findRequiredView(source, R.id.clause_detail, "field 'mClauseDetail' and method 'onClick'");
    target.mClauseDetail = finder.castView(view, R.id.clause_detail, "field 'mClauseDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Nulling the fields lets the fragment drop its view references after its view is destroyed. The
   * fragment must not touch these fields between unbind and the next bind.
   */
  @Override public void unbind(T target) {
    target.mAccount = null;
    target.mCode = null;
    target.mGetNumber = null;
    target.mSetPwd = null;
    target.mInvitation = null;
    target.mAcceptClause = null;
    target.mSumbit = null;
    target.mBack = null;
    target.mSetPwdAgain = null;
    target.mClauseDetail = null;
  }
}
