/*
 * Wires the wallet screen's views into a WalletFragment. bind looks up thirteen views by id in the
 * given source and stores each in the matching field of the target. Ten of those views also get a
 * click listener that forwards to the target's onClick. unbind clears the same thirteen fields.
 * bind must run before any of the fields is read, and unbind after the views are torn down; the
 * fragment does this through ButterKnife.bind and ButterKnife.unbind.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

/**
 * The type bound T lets this binder serve WalletFragment and any subclass. It writes the
 * fragment's package-visible fields directly, which works because both classes share a package.
 */
public class WalletFragment$$ViewBinder<T extends WalletFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which fails with the given description string when the id
   * is absent from source. A layout missing any of these ids therefore stops binding instead of
   * leaving a null field. The view local is reused for each id, and each listener captures target
   * rather than view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharge, "field 'mRecharge' and method 'onClick'");
    target.mRecharge = finder.<TextView>castView(view, R.id.recharge, "field 'mRecharge'");
    // DebouncingOnClickListener drops a second click that arrives before the first click's reset
    // has run, so a fast double tap opens one screen, not two. doClick passes the clicked view
    // along so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetail' and method 'onClick'");
    target.mDetail = finder.<TextView>castView(view, R.id.detail, "field 'mDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.kiting, "field 'mKiting' and method 'onClick'");
    target.mKiting = finder.<TextView>castView(view, R.id.kiting, "field 'mKiting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.to_recharge, "field 'mToRecharge' and method 'onClick'");
    target.mToRecharge = finder.<TextView>castView(view, R.id.to_recharge, "field 'mToRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.transfer, "field 'mTransfer' and method 'onClick'");
    target.mTransfer = finder.<TextView>castView(view, R.id.transfer, "field 'mTransfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.binding_bank_card, "field 'mBindingBankCard' and method 'onClick'");
    // binding_bank_card is the only LinearLayout here; the fragment's field type has to match this
    // cast.
    target.mBindingBankCard = finder.<LinearLayout>castView(view, R.id.binding_bank_card, "field 'mBindingBankCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_record, "field 'mPayRecord' and method 'onClick'");
    target.mPayRecord = finder.<TextView>castView(view, R.id.pay_record, "field 'mPayRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_safe, "field 'mPaySafe' and method 'onClick'");
    target.mPaySafe = finder.<TextView>castView(view, R.id.pay_safe, "field 'mPaySafe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_problem, "field 'mCommonProblem' and method 'onClick'");
    target.mCommonProblem = finder.<TextView>castView(view, R.id.common_problem, "field 'mCommonProblem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // balance, member_points and bind_hint are display-only: they get a field but no listener,
    // matching their absence from the fragment's @OnClick id list.
    view = finder.findRequiredView(source, R.id.balance, "field 'mBalance'");
    target.mBalance = finder.<TextView>castView(view, R.id.balance, "field 'mBalance'");
    view = finder.findRequiredView(source, R.id.member_points, "field 'mMemberPoints'");
    target.mMemberPoints = finder.<TextView>castView(view, R.id.member_points, "field 'mMemberPoints'");
    view = finder.findRequiredView(source, R.id.bind_hint, "field 'mBindHint'");
    target.mBindHint = finder.<TextView>castView(view, R.id.bind_hint, "field 'mBindHint'");
    // pay_pwd is bound after the display-only views. The order has no effect, since each lookup
    // and listener is independent of the others.
    view = finder.findRequiredView(source, R.id.pay_pwd, "field 'mPayPwd' and method 'onClick'");
    target.mPayPwd = finder.<TextView>castView(view, R.id.pay_pwd, "field 'mPayPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind. The click listeners stay on the views themselves and keep
   * referencing target until those views are released.
   */
  @Override public void unbind(T target) {
    target.mRecharge = null;
    target.mDetail = null;
    target.mKiting = null;
    target.mToRecharge = null;
    target.mTransfer = null;
    target.mBindingBankCard = null;
    target.mPayRecord = null;
    target.mPaySafe = null;
    target.mCommonProblem = null;
    target.mBalance = null;
    target.mMemberPoints = null;
    target.mBindHint = null;
    target.mPayPwd = null;
  }
}
