/*
 * Lets the user request a verification code for a new phone number, then submit the number and
 * code to change the account's mobile. The fields are bound in onCreateView and released in
 * onDestroyView. initView hooks the request button to the app-wide countdown in WJApp;
 * setAcquireCode checks that countdown to block repeat requests and starts it once a code is sent.
 * A successful change stores the number as the last account and shows a dialog that cannot be
 * dismissed. Its confirm text opens LoginActivity and calls AppManager.finishAllButOne with
 * LoginActivity.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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
import com.lorrevel.weijiaxing.net.model.request.ChangeMobileRequest;
import com.lorrevel.weijiaxing.util.AppManager;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

/**
 * 修改手机号码页面
 */
public class ModifyPhoneNFragment extends BaseFragment {
    @Bind(R.id.input_moblie)
    EditText mInputMoblie;
    @Bind(R.id.auth_code)
    EditText mAuthCode;
    @Bind(R.id.acquire_code)
    Button mAcquireCode;
    @Bind(R.id.btn_modify)
    TextView mBtnModify;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife.bind fills the four @Bind fields from this view, so they are non-null only
        // from here until unbind runs in onDestroyView.
        rootView = inflater.inflate(R.layout.fragment_modify_mobile, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // The null check skips the countdown hookup whenever the button field is not bound.
        if (mAcquireCode != null) {//设置验证码倒计时按钮
            WJApp.setCountButton(mAcquireCode);
        }
    }

    /**
     * 获取验证码
     */
    @OnClick({R.id.acquire_code})

    public void setAcquireCode() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        final String phoneN = mInputMoblie.getText().toString();
        // On an invalid number the input only shakes; neither the countdown check nor the request
        // happens.
        if (!ValidationUtils.PhoneNumberCheck(getActivity(), phoneN))
            mInputMoblie.startAnimation(shake);
        else {
            // Any seconds left on the shared countdown block a new request. With 42 left, the
            // toast reads 请在42秒后重新获取 and the method returns without sending.
            if (WJApp.getCountDownTime() > 0) {
                ToastUtils.show(getActivity(), "请在" + WJApp.getCountDownTime() + "秒后重新获取");
                return;
            }
            // The in-progress label stays until a callback changes it; only onFailure resets it
            // here.
            mAcquireCode.setText("正在获取...");
            UserNetManager.Instance.getAuthCode(new AuthCodeRequest(phoneN), new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    // The shared timer starts only after success, so a failed request leaves the
                    // user free to ask again at once.
                    WJApp.startTimer();
                }

                @Override
                protected void onFailure(int code) {
                    // The view may be gone (the user left) before a network failure arrives.
                    if (mAcquireCode != null) mAcquireCode.setText("获取");
                }
            });
        }
    }


    @OnClick(R.id.btn_modify)
    public void setBtnModify() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        String phoneN = mInputMoblie.getText().toString();
        String authcode = mAuthCode.getText().toString();
        // The checks run in order and stop at the first failure, so only one field shakes per tap
        // and the number is checked before the code.
        if (!ValidationUtils.PhoneNumberCheck(getActivity(), phoneN))
            mInputMoblie.startAnimation(shake);
        else if (!ValidationUtils.VerifyCodeCheck(getActivity(), authcode))
            mAuthCode.startAnimation(shake);
        else {
            // The callback captures phoneN, and it is saved as the last account only after the
            // server accepts the change.
            UserNetManager.Instance.changeMobile(new ChangeMobileRequest(phoneN, authcode), new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    PrefHelper.setLastAccount(getActivity(), phoneN);
                    AlertDialog.Builder hintDialog;
                    hintDialog = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
                    View hintview = View.inflate(getActivity(), R.layout.dialog_common_hint, null);

                    // setCancelable(false) and setCanceledOnTouchOutside(false) together keep the
                    // dialog up until its confirm text is tapped, so leaving it goes through the
                    // login redirect.
                    hintDialog.setCancelable(false);
                    hintDialog.setView(hintview);
                    final Dialog hintdialog = hintDialog.create();
                    hintdialog.setCanceledOnTouchOutside(false);
                    hintdialog.show();

                    TextView hint = (TextView) hintview.findViewById(R.id.text_hint);
                    TextView click = (TextView) hintview.findViewById(R.id.text_click);

                    hint.setText("修改手机号码成功");
                    click.setText("确认");

                    click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // After the number changes, the user is sent to login, and
                            // finishAllButOne is given LoginActivity as the class to keep.
                            startActivity(new Intent(getActivity(), LoginActivity.class));
                            AppManager.getAppManager().finishAllButOne(LoginActivity.class);
                        }
                    });
                }

                @Override
                protected void onFailure(int code) {

                }
            });


        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so callbacks still in flight must null-check them, as
        // onFailure in setAcquireCode does.
        ButterKnife.unbind(this);
    }
}
