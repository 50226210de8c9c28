/*
 * Lets the user send an amount to another member by account. onClick checks the two inputs and the
 * balance passed in the intent, shaking the field at fault. If all checks pass, it looks the
 * account up with getmember, and once the account is found, loadTransfer picks a dialog by the
 * stored pay-password status. With no password set, the dialog only offers to open
 * PwdManageActivity. Otherwise a password dialog sends ToTransferRequest, and success finishes the
 * host activity with RESULT_OK. The amount and account read in onClick are kept in fields for that
 * later request.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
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
import com.lorrevel.weijiaxing.net.model.request.GetMemberRequest;
import com.lorrevel.weijiaxing.net.model.request.ToTransferRequest;
import com.lorrevel.weijiaxing.net.model.response.GetMemberResponse;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.view.GridPasswordView;

public class TransferFragment extends BaseFragment {

    @Bind(R.id.amount)
    EditText mAmount;
    @Bind(R.id.friend_id)
    EditText mFriendId;
    @Bind(R.id.to_transfer)
    TextView mToTransfer;
    /**
     * Copies of the inputs taken at click time. The transfer request uses these copies, so editing
     * the fields after the click does not change what is sent.
     */
    private String amount;
    private String friendId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_transfer_accounts, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.to_transfer)
    public void onClick() {
        // Loaded once per click and started on whichever field fails a check.
        final Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        // Balance comes from the wallet; the 家信 menu passes none, and then the server checks it.
        Double balance = getActivity().getIntent().getDoubleExtra("balance", Double.MAX_VALUE);
        amount = mAmount.getText().toString();
        friendId = mFriendId.getText().toString();
        // A lone "." is rejected along with the empty case because it holds no number for
        // Double.valueOf to read later.
        if (amount.equals("") || amount.equals(".")) {
            ToastUtils.show(getActivity(), "亲，金额不能为空！");
            mAmount.startAnimation(shake);
        } else if (friendId.equals("")) {
            ToastUtils.show(getActivity(), "亲，账号不能为空！");
            mFriendId.startAnimation(shake);
        } else if (balance == 0.0 || Double.valueOf(amount) > balance) {
            ToastUtils.show(getActivity(), "亲，余额不足！");
            mAmount.startAnimation(shake);
        } else {
            final GetMemberRequest request = new GetMemberRequest();
            // The entered account is sent in the request's mobile field.
            request.mobile = friendId;
            UserNetManager.Instance.getmember(request, new CallBack<GetMemberResponse>(getActivity()) {
                @Override
                protected void onSuccess(GetMemberResponse result) {
                    // If the fragment's view is gone by the time the lookup returns, no dialog is
                    // built.
                    if (getView() == null) {
                        return;
                    }
                    loadTransfer();
                }

                @Override
                protected void onFailure(int code) {

                }
            });
        }
    }

    private void loadTransfer() {
        // A status of 0 leads to the dialog whose text says no pay password is set; any other
        // value goes to password entry.
        if (PrefHelper.getPayPwdStatus(getActivity()) == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
            View hintView = View.inflate(getActivity(), R.layout.dialog_common_message, null);
            // Not cancelable, so a back press or an outside tap does not close it; only the two
            // buttons do.
            builder.setCancelable(false);
            builder.setView(hintView);
            final Dialog dialog = builder.create();
            dialog.show();
            TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
            TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
            TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
            nickname.setText("您还没有设置支付密码，不能使\n用余额支付，可以使用其他付款\n方式或设置密码");
            confirm.setText("前往设置");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Opening password setup ends this attempt. The transfer is not resumed, so
                    // the user has to tap the transfer button again after setting a password.
                    startActivity(new Intent(getActivity(), PwdManageActivity.class));
                }
            });
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
            View hintView = View.inflate(getActivity(), R.layout.dialog_common_pay, null);
            builder.setCancelable(false);
            builder.setView(hintView);
            final Dialog dialog = builder.create();
            dialog.show();
            final GridPasswordView pswView = (GridPasswordView) hintView.findViewById(R.id.pswView);
            TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
            TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String pwd = pswView.getPassWord();
                    // The amount is parsed here from the copy checked in onClick. The account and
                    // the typed password go into the same request.
                    UserNetManager.Instance.toTransfer(new ToTransferRequest(Double.valueOf(amount), friendId, pwd), new CallBack<BaseResponse>(getActivity()) {
                        @Override
                        protected void onSuccess(BaseResponse result) {
                            ToastUtils.show(getActivity(), "转账成功！");
                            dialog.dismiss();
                            // RESULT_OK reaches the starting activity through onActivityResult
                            // after this screen closes.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }

                        @Override
                        protected void onFailure(int code) {

                        }
                    });
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the view binder's unbind.
        ButterKnife.unbind(this);
    }
}
