/*
 * Changes the account password. The confirm tap validates the current password, the new one and
 * its repeat, then sends the current and new values to the server. On success it clears the stored
 * last password, marks the user logged out in preferences, opens login and calls
 * AppManager.finishAllButOne with LoginActivity; on failure it only shows a toast. The fields are
 * bound in onCreateView and released in onDestroyView.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.ChangePasRequest;
import com.lorrevel.weijiaxing.util.AppManager;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

/**
 * 修改密码页面
 */
public class ModifyPwdFragment extends BaseFragment {
    @Bind(R.id.original_pwd)
    EditText mOriginalPwd;
    @Bind(R.id.new_pwd)
    EditText mNewPwd;
    @Bind(R.id.pwd_true)
    EditText mPwdTrue;
    @Bind(R.id.btn_modify_true)
    TextView mBtnModifyTrue;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_modify_password, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Nothing is set up here beyond the bindings made in onCreateView.
     */
    @Override
    public void initView() {
    }

    /**
     * 确定
     */
    @OnClick(R.id.btn_modify_true)
    public void setBtnModifyTrue() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        String originalPwd = mOriginalPwd.getText().toString();
        String newPwd = mNewPwd.getText().toString();
        String truePwd = mPwdTrue.getText().toString();
        // The checks stop at the first problem, so only one field shakes, and each of the three
        // inputs must pass PassWordCheck before they are compared.
        if (!ValidationUtils.PassWordCheck(getActivity(), originalPwd))
            mOriginalPwd.startAnimation(shake);
        else if (!ValidationUtils.PassWordCheck(getActivity(), newPwd))
            mNewPwd.startAnimation(shake);
        else if (!ValidationUtils.PassWordCheck(getActivity(), truePwd))
            mPwdTrue.startAnimation(shake);
        else if (!newPwd.equals(truePwd)) {
            ToastUtils.show(getActivity(), "    您输入的密码不一致\n请重新输入！");
            mPwdTrue.startAnimation(shake);
        }

        /**
         * 修改密码
         */
        else {
            // The repeated password is not sent; the request carries only the current and new
            // values.
            UserNetManager.Instance.changePas(new ChangePasRequest(originalPwd, newPwd), new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    ToastUtils.show(getActivity(), "亲，修改成功,请重新登录");
                    //修改密码后清除最后登录的密码
                    PrefHelper.setLastPwd(getActivity(), null);
                    //修改密码后立即变为未登录状态
                    PrefHelper.setLoginState(getActivity(), false);
                    // Preferences are reset before the redirect, so nothing saved still reflects
                    // the old password or a logged-in state.
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    AppManager.getAppManager().finishAllButOne(LoginActivity.class);
                }

                @Override
                protected void onFailure(int code) {
                    ToastUtils.show(getActivity(), "亲，修改失败。。。");
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
