/*
 * Binds PwdManageFragment's four pay-password views from an inflated view. The modify, forget and
 * set-now entries also get debouncing listeners that forward to the fragment's onClick. The hint
 * only fills its field, and unbind clears all four fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class PwdManageFragment$$ViewBinder<T extends PwdManageFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.modify_pay_pwd, "field 'mModifyPayPwd' and method 'onClick'");
        target.mModifyPayPwd = finder.castView(view, R.id.modify_pay_pwd, "field 'mModifyPayPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.forget_pay_pwd, "field 'mForgetPayPwd' and method 'onClick'");
        target.mForgetPayPwd = finder.castView(view, R.id.forget_pay_pwd, "field 'mForgetPayPwd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The hint gets no click listener, so taps on it never reach onClick.
        view = finder.findRequiredView(source, R.id.pay_pwd_hint, "field 'mPayPwdHint'");
        target.mPayPwdHint = finder.castView(view, R.id.pay_pwd_hint, "field 'mPayPwdHint'");
        view = finder.findRequiredView(source, R.id.set_now, "field 'mSetNow' and method 'onClick'");
        target.mSetNow = finder.castView(view, R.id.set_now, "field 'mSetNow'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Listeners set in bind stay on the views; only the field references are cleared.
     */
    @Override public void unbind(T target) {
        target.mModifyPayPwd = null;
        target.mForgetPayPwd = null;
        target.mPayPwdHint = null;
        target.mSetNow = null;
    }
}
