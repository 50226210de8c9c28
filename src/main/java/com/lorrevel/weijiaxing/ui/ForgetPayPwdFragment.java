/*
 * Drives the first step of resetting the payment password. It sends a verification code to the
 * mobile number saved in preferences, then checks the code the user typed with the server. On
 * success it opens SetPayPwdActivity carrying that code and closes itself. The get-code button
 * shares a countdown kept in WJApp, which blocks a new request while seconds remain.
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
import android.widget.EditText;
import android.widget.TextView;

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
import com.lorrevel.weijiaxing.net.model.request.ResetPayPassRequest;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class ForgetPayPwdFragment extends BaseFragment {
    @Bind(R.id.code)
    EditText mCode;
    @Bind(R.id.getNumber)
    Button mGetNumber;
    @Bind(R.id.next)
    TextView mNext;

    /**
     * Holds the submitted code so the success callback can put it in the intent; inside onFailure
     * the int parameter named code hides this field.
     */
    private String code;

    /**
     * Sent as the "type" extra to SetPayPwdActivity.
     */
    private static final int FORGET_TYPE = 3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_forget_pay_pwd, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // Hands the button to WJApp so the shared countdown can drive it; skipped when binding
        // left it null.
        if (mGetNumber != null) {

            WJApp.setCountButton(mGetNumber);
        }
    }

    @OnClick(R.id.getNumber)
    public void setmGetNumber() {
        final Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        // No number is typed on this screen; the code goes to whatever mobile PrefHelper returns.
        String account = PrefHelper.getMobile(getActivity());


        // Example: with 42 seconds left, the toast shows 42 and no request is sent; a code is
        // requested only at 0 or below.
        if (WJApp.getCountDownTime() > 0) {
            ToastUtils.show(getActivity(), "请在" + WJApp.getCountDownTime() + "秒后重新获取");
        } else {
            UserNetManager.Instance.getAuthCode(new AuthCodeRequest(account), new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    // The countdown starts only after the server accepts the request.
                    WJApp.startTimer();

                }

                @Override
                protected void onFailure(int code) {
                        mGetNumber.setText("获取");

                }
            });
        }
    }

    @OnClick(R.id.next)
    public void onClick() {
        final Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        code = mCode.getText().toString();

        // An invalid code only shakes the field, and nothing is sent.
        if (!ValidationUtils.VerifyCodeCheck(getActivity(), code)) {
            mCode.startAnimation(shake);
        } else {

            UserNetManager.Instance.verifyMobile(new ResetPayPassRequest(code), new CallBack<BaseResponse>(getActivity()) {
                @Override
                protected void onSuccess(BaseResponse result) {
                    Intent intent = new Intent(getActivity(), SetPayPwdActivity.class);
                    intent.putExtra("is_forget", true);
                    intent.putExtra("code", code);
                    intent.putExtra("type", FORGET_TYPE);
                    startActivity(intent);
                    // Finishing the host activity means going back from the new screen skips this
                    // one.
                    getActivity().finish();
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
        // Clears the bound view fields so the fragment stops holding the destroyed views.
        ButterKnife.unbind(this);
    }
}
