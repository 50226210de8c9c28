/*
 * Resets the login password in one form. The user enters a phone number, asks for a verification
 * code, then types the code and the new password twice and submits. Each field is checked in order
 * and the first bad one shakes, so nothing is sent until all pass and both passwords match. The
 * get-code button uses the countdown kept in WJApp, and a successful reset shows a toast and
 * closes the host activity.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.utils.ToastUtils;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.WJApp;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.AuthCodeRequest;
import com.lorrevel.weijiaxing.net.model.request.RestPassRequest;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class ForgetPwdFragment extends BaseFragment {

    @Bind(R.id.account)
    EditText mAccount;
    @Bind(R.id.code)
    EditText mCode;
    @Bind(R.id.getNumber)
    Button mGetNumber;
    @Bind(R.id.set_pwd)
    EditText mSetPwd;
    @Bind(R.id.set_pwd_again)
    EditText mSetPwdAgain;
    @Bind(R.id.find)
    Button mFind;
    @Bind(R.id.back)
    Button mBack;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_forget_pwd, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // Lets WJApp's shared countdown drive this button; skipped if the view was not bound.
        if (mGetNumber != null) {

            WJApp.setCountButton(mGetNumber);
        }
    }

    @OnClick(R.id.getNumber)
    public void setmGetNumber() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        String account = mAccount.getText().toString();

        // The number is checked before the countdown, so a bad number shakes even while seconds
        // remain.
        if (!ValidationUtils.PhoneNumberCheck(getActivity(), account)) {
            mAccount.startAnimation(shake);
        }else  if (WJApp.getCountDownTime() > 0) {
            ToastUtils.show(getActivity(), "请在" + WJApp.getCountDownTime() + "秒后重新获取");
        } else {
            UserNetManager.Instance.getAuthCode(new AuthCodeRequest(account), new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    // The countdown begins only once the server accepts the request; on failure
                    // the button label is set back instead.
                    WJApp.startTimer();
                }

                @Override
                protected void onFailure(int code) {

                    mGetNumber.setText("获取");
                }
            });
        }
    }

    @OnClick(R.id.back)
    public void setmBack() {
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.find)
    public void onClick() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        String account = mAccount.getText().toString();
        String code = mCode.getText().toString();
        String new_pwd = mSetPwd.getText().toString();
        String new_pwd_again = mSetPwdAgain.getText().toString();

        // Example: a valid number, code and password with a different second entry passes all four
        // checks, then fails the equality test and shakes the second field.
        if (!ValidationUtils.PhoneNumberCheck(getActivity(), account)) {
            mAccount.startAnimation(shake);
        } else if (!ValidationUtils.VerifyCodeCheck(getActivity(), code)) {
            mCode.startAnimation(shake);
        } else if (!ValidationUtils.PassWordCheck(getActivity(), new_pwd)) {
            mSetPwd.startAnimation(shake);
        } else if (!ValidationUtils.PassWordCheck(getActivity(), new_pwd_again)) {
            mSetPwdAgain.startAnimation(shake);
        } else {

            if (!new_pwd.equals(new_pwd_again)) {
                mSetPwdAgain.startAnimation(shake);
            } else {
                // RestPassRequest takes the number, the new password and then the code, in that
                // order.
                UserNetManager.Instance.restPass(new RestPassRequest(account, new_pwd, code), new CallBack<BaseResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        ToastUtils.show(getActivity(), "重置成功");
                        getActivity().finish();
                    }

                    @Override
                    protected void onFailure(int code) {

                    }
                });
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the seven view fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
