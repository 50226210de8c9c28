/*
 * Pay-password management screen whose entries depend on whether a pay password already exists, as
 * told by the boolean intent extra "flag". With a password, the user can open the modify or forget
 * flows. Without one, a set-now entry opens the setting flow and closes this screen. Views are
 * bound in onCreateView and released in onDestroyView, and clicks reach onClick through the view
 * binder.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;

public class PwdManageFragment extends BaseFragment {

    /**
     * These values are sent as the "type" extra to SetPayPwdActivity and tell modify (1) apart
     * from first-time set (2).
     */
    private static final int MODIFY_TYPE = 1;
    private static final int SET_TYPE = 2;
    @Bind(R.id.modify_pay_pwd)
    TextView mModifyPayPwd;
    @Bind(R.id.forget_pay_pwd)
    TextView mForgetPayPwd;
    @Bind(R.id.pay_pwd_hint)
    TextView mPayPwdHint;
    @Bind(R.id.set_now)
    TextView mSetNow;
    /**
     * Holds a copy of the "flag" extra, written in initView.
     */
    private boolean hasPayPwd = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_pwd_manage, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // When the "flag" extra is true, the modify and forget entries are shown. When it is false
        // or absent, the hint and set-now entries are shown. Only one pair is made visible here;
        // the other keeps the layout's visibility.
        hasPayPwd = getActivity().getIntent().getBooleanExtra("flag", false);
        if (hasPayPwd) {
            mModifyPayPwd.setVisibility(View.VISIBLE);
            mForgetPayPwd.setVisibility(View.VISIBLE);
        } else {
            mPayPwdHint.setVisibility(View.VISIBLE);
            mSetNow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.modify_pay_pwd, R.id.forget_pay_pwd, R.id.set_now})
    public void onClick(View view) {
        // This intent is shared by the two cases that open SetPayPwdActivity; the forget case
        // builds its own.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.modify_pay_pwd:
                intent = new Intent(getActivity(), SetPayPwdActivity.class);
                // Modify sends is_modify true together with type 1, while set-now sends only type
                // 2.
                intent.putExtra("is_modify", true);
                intent.putExtra("type", MODIFY_TYPE);
                startActivity(intent);
                break;
            case R.id.forget_pay_pwd:
                startActivity(new Intent(getActivity(), ForgetPayPwdActivity.class));
                break;
            case R.id.set_now:
                intent = new Intent(getActivity(), SetPayPwdActivity.class);
                intent.putExtra("type", SET_TYPE);
                startActivity(intent);
                // Set-now finishes this screen after starting the setting flow, so going back does
                // not return here; the modify and forget cases keep it on the stack.
                getActivity().finish();
                break;
        }
    }
}
