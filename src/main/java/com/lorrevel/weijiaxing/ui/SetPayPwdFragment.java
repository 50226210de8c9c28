/*
 * Collects a six-character pay password on one GridPasswordView over two taps of next and submits
 * it through UserNetManager. In the set flow, the first valid entry is stored in pwd1 and the grid
 * is cleared, and the second entry must match it before setPayPass is called. In the modify flow
 * (intent extra is_modify), the first entry is checked with verifyPass, and only its success
 * callback advances, so the next valid entry is submitted as the new password without a
 * confirmation. A successful submit opens PayPwdFinishActivity and finishes the host activity.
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
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.EditPayPassRequest;
import com.lorrevel.weijiaxing.net.model.request.SetPayPassRequest;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.GridPasswordView;

/**
 * 设置支付密码的Fragment
 */
public class SetPayPwdFragment extends BaseFragment {

    @Bind(R.id.pswView)
    GridPasswordView mPswView;
    @Bind(R.id.next)
    TextView mNext;
    @Bind(R.id.hint)
    TextView mHint;
    /**
     * pwdEnteredOnce and oldPwdVerified mark the second step of each flow and are only ever set to
     * true, so after a failed submit the next tap still reads the grid as the second entry.
     */
    private boolean pwdEnteredOnce = false;
    private boolean oldPwdVerified = false;
    private String pwd1;
    private String pwdOld;
    /**
     * Read from the host intent in initView; onClick uses it to choose between the modify flow and
     * the set flow.
     */
    private boolean isModify = false;
    private boolean isForget = false;
    private String code;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_set_pay_pwd, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // A missing extra gives false, so an intent without is_modify runs the set flow.
        isModify = getActivity().getIntent().getBooleanExtra("is_modify", false);
        isForget = getActivity().getIntent().getBooleanExtra("is_forget", false);
        code = getActivity().getIntent().getStringExtra("code");
        if (isModify) {
            mHint.setText("请输入旧密码，已确认身份");
        }
    }


    @OnClick(R.id.next)
    public void onClick() {
        if (isModify) {
            setModifyPwd();
        } else {
            setPayPwd();
        }
    }

    /**
     * 设置支付密码
     */
    private void setPayPwd() {
        if (!pwdEnteredOnce) {
            pwd1 = mPswView.getPassWord();
            // Validation happens before any state changes, so an empty or wrong-length entry
            // leaves pwdEnteredOnce false and the user can simply retry.
            if (ValidationUtils.isNullOrEmpty(pwd1)) {
                ToastUtils.show(getActivity(), "请输入密码");
            } else if (pwd1.length() != 6) {
                ToastUtils.show(getActivity(), "密码必须6位");
            } else {
                // Clearing the grid and setting the flag makes the next tap read the confirmation:
                // 123456 then 123456 reaches setPassFinish, while 123456 then 123457 shows the
                // mismatch toast.
                mPswView.clearPassword();
                mHint.setText("请再次确定密码");
                pwdEnteredOnce = true;
            }
        } else {
            final String pwd2 = mPswView.getPassWord();
            if (ValidationUtils.isNullOrEmpty(pwd2)) {
                ToastUtils.show(getActivity(), "请输入密码");
            } else if (pwd2.length() != 6) {
                ToastUtils.show(getActivity(), "密码必须6位");
            } else if (!pwd2.equals(pwd1)) {
                ToastUtils.show(getActivity(), "两次输入密码不一致，亲");
            } else {
                setPassFinish(pwd2, false);
            }
        }
    }

    /**
     * 修改支付密码
     */
    private void setModifyPwd() {
        if (!oldPwdVerified) {
            pwdOld = mPswView.getPassWord();
            if (ValidationUtils.isNullOrEmpty(pwdOld)) {
                ToastUtils.show(getActivity(), "请输入密码");
            } else if (pwdOld.length() != 6) {
                ToastUtils.show(getActivity(), "密码必须6位");
            } else {
                // The step advances only inside onSuccess, after the server accepts the old
                // password; onFailure does nothing, so the grid and hint stay as they were for
                // another try.
                UserNetManager.Instance.verifyPass(new EditPayPassRequest(pwdOld), new CallBack<BaseResponse>(getActivity()) {
                    @Override
                    protected void onSuccess(BaseResponse result) {
                        mPswView.clearPassword();
                        mHint.setText("请输入新的六位密码");
                        oldPwdVerified = true;
                    }

                    @Override
                    protected void onFailure(int code) {

                    }
                });
            }
        } else {
            final String pwd2 = mPswView.getPassWord();
            if (ValidationUtils.isNullOrEmpty(pwd2)) {
                ToastUtils.show(getActivity(), "请输入密码");
            } else if (pwd2.length() != 6) {
                ToastUtils.show(getActivity(), "密码必须6位");
            } else {
                // Reached only through onClick when isModify is true, so this branch passes true
                // to setPassFinish.
                if (isModify) {
                    setPassFinish(pwd2, true);
                } else {
                    setPassFinish(pwd2, false);
                }
            }
        }
    }

    /**
     * 提交新的支付密码，成功后跳转到完成界面
     */
    private void setPassFinish(final String pwd2, final boolean flag) {
        // flag is true from the modify flow and false from the set flow; both flag and the new
        // password are passed to PayPwdFinishActivity as extras.
        UserNetManager.Instance.setPayPass(new SetPayPassRequest(pwd2), new CallBack<BaseResponse>(getActivity()) {
            @Override
            protected void onSuccess(BaseResponse result) {
                Intent intent = new Intent(getActivity(), PayPwdFinishActivity.class);
                intent.putExtra("pwd", pwd2);
                intent.putExtra("flag", flag);
                startActivity(intent);
                // Finishing the host activity removes the entry screen from the back stack, so
                // pressing back on the finish screen does not return to it.
                getActivity().finish();
            }

            @Override
            protected void onFailure(int code) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView, because the fragment can outlive its
        // view.
        ButterKnife.unbind(this);
    }
}
