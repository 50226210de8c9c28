/*
 * Wires BindBankFragment's annotated fields to its inflated view: bind looks up each required id,
 * casts it into the matching field and attaches a click listener on the binding button that calls
 * onClick. unbind nulls the same five fields, and BindBankFragment calls it through
 * ButterKnife.unbind in onDestroyView so it stops holding views it no longer shows.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class BindBankFragment$$ViewBinder<T extends BindBankFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
    target.mSpinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
    view = finder.findRequiredView(source, R.id.bankN, "field 'mBankN'");
    target.mBankN = finder.castView(view, R.id.bankN, "field 'mBankN'");
    view = finder.findRequiredView(source, R.id.card_no, "field 'mCardNo'");
    target.mCardNo = finder.castView(view, R.id.card_no, "field 'mCardNo'");
    view = finder.findRequiredView(source, R.id.binding, "field 'mBinding' and method 'onClick'");
    target.mBinding = finder.castView(view, R.id.binding, "field 'mBinding'");
    // The debouncing listener filters rapid repeat taps, so one tap leads to one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bank_branch, "field 'mBankBranch'");
    target.mBankBranch = finder.castView(view, R.id.bank_branch, "field 'mBankBranch'");
  }

  @Override public void unbind(T target) {
    target.mSpinner = null;
    target.mBankN = null;
    target.mCardNo = null;
    target.mBinding = null;
    target.mBankBranch = null;
  }
}
