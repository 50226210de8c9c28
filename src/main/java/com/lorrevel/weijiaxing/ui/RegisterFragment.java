/*
 * Runs the phone-number registration screen. The user requests a verification code, fills in a
 * password, its confirmation and an invite code, accepts the terms and submits. The code button
 * shares a countdown kept in WJApp, so a new code is sent only when that countdown is zero.
 * Submission validates every input in a fixed order before sending one register request through
 * UserNetManager. Views are bound in onCreateView and unbound in onDestroyView.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.WJApp;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.AuthCodeRequest;
import com.lorrevel.weijiaxing.net.model.request.RegisterRequest;
import com.lorrevel.weijiaxing.net.model.response.RegisterResponse;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class RegisterFragment extends BaseFragment {
    @Bind(R.id.account)
    EditText mAccount;
    @Bind(R.id.code)
    EditText mCode;
    @Bind(R.id.getNumber)
    Button mGetNumber;
    @Bind(R.id.set_pwd)
    EditText mSetPwd;
    @Bind(R.id.Invitation)
    EditText mInvitation;
    @Bind(R.id.accept_clause)
    CheckBox mAcceptClause;
    @Bind(R.id.sumbit)
    Button mSumbit;
    @Bind(R.id.back)
    Button mBack;
    @Bind(R.id.set_pwd_again)
    EditText mSetPwdAgain;
    @Bind(R.id.clause_detail)
    TextView mClauseDetail;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_register, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;

    }


    @Override
    public void initView() {
        // Hands the code button to WJApp, which also owns the countdown that setmGetNumber reads.
        if (null != mGetNumber) {
            WJApp.setCountButton(mGetNumber);
        }
    }

    @OnClick(R.id.getNumber)
    public void setmGetNumber() {
        final Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        final String account = mAccount.getText().toString();

        if (!ValidationUtils.PhoneNumberCheck(getActivity(), account)) {
            mAccount.startAnimation(shake);
        } else {
            // A positive countdown means a code was requested recently. The toast shows the
            // seconds left, for example 42, and nothing is sent.
            if (WJApp.getCountDownTime() > 0) {
                ToastUtils.show(getActivity(), "请在" + WJApp.getCountDownTime() + "秒后重新获取");
                return;
            }
            // The label switches to a fetching text before the request goes out. onSuccess leaves
            // the label alone and starts WJApp's timer, which the check above reads. onFailure
            // restores the normal label so the user can try again.
            mGetNumber.setText("正在获取...");
            AuthCodeRequest authCodeRequest = new AuthCodeRequest(account);
            UserNetManager.Instance.getAuthCode(authCodeRequest, new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    WJApp.startTimer();
                }

                @Override
                protected void onFailure(int code) {
                    mGetNumber.setText("获取");
                }
            });
        }
    }

    @OnClick(R.id.clause_detail)
    public void onClick() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("extra_title", "用户注册协议");
        startActivity(intent);

    }

    @OnClick(R.id.sumbit)
    public void onclick() {

        //验证
        registerN();

    }

    @OnClick(R.id.back)
    public void setmBack() {
        getActivity().finish();
    }


    /**
     * The checks run in on-screen order and stop at the first failure, shaking the offending
     * field. The order is phone, verification code, password, confirmation, equality of the two
     * passwords, invite code, then the terms checkbox. A request is built only when every check
     * passes, so one tap reports at most one problem.
     */
    private void registerN() {
        final Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        //获取输入的信息
        String phoneN = mAccount.getText().toString();

        String password = mSetPwd.getText().toString();
        String password_again = mSetPwdAgain.getText().toString();
        String authcode = mCode.getText().toString();
        String incode = mInvitation.getText().toString();

        if (!ValidationUtils.PhoneNumberCheck(getActivity(), phoneN)) {

            mAccount.startAnimation(shake);

            return;

        }
        if (!ValidationUtils.VerifyCodeCheck(getActivity(), authcode)) {
            mCode.startAnimation(shake);
            return;
        }
        if (!ValidationUtils.PassWordCheck(getActivity(), password)) {
            mSetPwd.startAnimation(shake);
            return;
        }

        // The confirmation gets its own format check first, so a malformed confirmation only
        // shakes its field. The mismatch toast appears only when both passwords are well formed
        // but differ, for example abc123 against abc124.
        if (!ValidationUtils.PassWordCheck(getActivity(), password_again)) {
            mSetPwdAgain.startAnimation(shake);
            return;
        }
        if (!password.equals(password_again)) {
            mSetPwdAgain.startAnimation(shake);
            ToastUtils.show(getActivity(), "两次输入密码不一致");
            return;
        }
        if (!ValidationUtils.InviteCodeCheck(getActivity(), incode)) {
            mInvitation.startAnimation(shake);
            return;
        }
        // The terms checkbox gets a toast only, with no shake.
        if (!mAcceptClause.isChecked()) {
            ToastUtils.show(getActivity(), "亲，请接受注册协议");
            return;
        }

        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.mobile = phoneN;
        registerRequest.password = password;
        registerRequest.invite_code = incode;
        registerRequest.message_code = authcode;

        // A result.type of 0 shows a success toast telling the user to press back. Any other value
        // shows a toast saying the number is already registered and asking for an address. Neither
        // branch leaves the screen.
        UserNetManager.Instance.register(registerRequest, new CallBack<RegisterResponse>(getActivity()) {
            @Override
            protected void onSuccess(RegisterResponse result) {
                if (result.type == 0) {
                    ToastUtils.show(getActivity(), "注册成功，请点击\"返回\"按钮");
                } else {
                    ToastUtils.show(getActivity(), "已经注册,请完善地址！");
                }

            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls the view fields, so no handler may use them after this
        // point.
        ButterKnife.unbind(this);
    }

}
