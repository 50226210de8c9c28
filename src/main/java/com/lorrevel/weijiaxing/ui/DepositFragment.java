/*
 * This fragment is the withdrawal screen. Each tap on the submit button validates the typed amount
 * against the balance passed in the intent. It then shows one of two dialogs, chosen by the stored
 * payment-password status. One dialog sends the user off to set a password. The other collects the
 * password and sends the withdrawal request, and on success it finishes the host activity with
 * RESULT_OK. The typed amount is kept in the price field so that the dialog's confirm handler can
 * read it later.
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
import com.lorrevel.weijiaxing.net.model.request.MoneyDepositRequest;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.GridPasswordView;

public class DepositFragment extends BaseFragment{
    @Bind(R.id.amount)
    EditText mAmount;
    @Bind(R.id.to_deposit)
    TextView mToDeposit;
    /**
     * This holds the text from the most recent submit tap. The pay dialog's confirm handler reads
     * it when tapped, not when the dialog opens.
     */
    private String price = null;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_deposit, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
    }

    @OnClick(R.id.to_deposit)
    public void onClick() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        // balance is 0 when the intent has no extra of that name, and the balance check below then
        // always rejects the amount.
        final Double balance = getActivity().getIntent().getDoubleExtra("balance", 0);
        price = mAmount.getText().toString();
        if (ValidationUtils.isNullOrEmpty(price)) {
            mAmount.startAnimation(shake);
            ToastUtils.show(getActivity(), "请输入提现金额！");
        } else {
            // Double.valueOf throws on text that does not parse as a number. For input 300 the
            // value handed to DecimalCheck is "3.0", and for 250 it is "2.5". The natural-number
            // test on the result is what enforces the multiple-of-100 rule.
            String number = ValidationUtils.DecimalCheck(String.valueOf(Double.valueOf(price) / 100.0));
            // Only the literal text "0" is caught here. Other zero spellings go on to the checks
            // below.
            if (price.equals("0")) {
                mAmount.startAnimation(shake);
                ToastUtils.show(getActivity(), "请输入提现金额！");
            } else if (!ValidationUtils.isNaturalNumber(number)) {
                mAmount.startAnimation(shake);
                ToastUtils.show(getActivity(), "亲，请输入100整数倍");
            } else if (balance != 0.0 && !(Double.valueOf(price) > balance)) {

                // A stored status of 0 shows the prompt to set a payment password. Any other value
                // shows the password entry dialog.
                if (PrefHelper.getPayPwdStatus(getActivity()) == 0) {
                    //dialog逻辑
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
                    final View hintView = View.inflate(getActivity(), R.layout.dialog_common_message, null);
                    // The dialog is not cancelable, so it closes only through its cancel or
                    // confirm buttons.
                    builder.setCancelable(false);
                    builder.setView(hintView);
                    final Dialog dialog = builder.create();
                    dialog.show();
                    TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                    final TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                    TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
                    nickname.setText("您还没有设置支付密码，不能使\n用余额支付，可以使用其他付款\n方式或设置密码");
                    confirm.setText("前往设置");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dialog.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dialog.dismiss();
                            // Going to password management only opens PwdManageActivity. The
                            // withdrawal is not retried afterwards.
                            startActivity(new Intent(getActivity(), PwdManageActivity.class));
                        }
                    });
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
                    final View hintView = View.inflate(getActivity(), R.layout.dialog_common_pay, null);
                    builder.setCancelable(false);
                    builder.setView(hintView);
                    final Dialog dialog = builder.create();
                    dialog.show();
                    final GridPasswordView pswView = (GridPasswordView) hintView.findViewById(R.id.pswView);
                    final TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                    final TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            dialog.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The dialog closes before the request starts. The password is read
                            // from the grid view, which is still in memory.
                            dialog.dismiss();
                            final String pwd = pswView.getPassWord();
                                // The request carries the parsed amount, the fixed value 2 and the
                                // entered password.
                                UserNetManager.Instance.moneyDeposit(new MoneyDepositRequest(Double.valueOf(price), 2, pwd), new CallBack<BaseResponse>(getActivity()) {
                                    @Override
                                    protected void onSuccess(final BaseResponse result) {
                                        ToastUtils.show(getActivity(), "提现成功！");
                                        dialog.dismiss();
                                        // RESULT_OK tells whoever started this activity for a
                                        // result that the withdrawal went through, before the
                                        // activity closes.
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    }

                                    @Override
                                    protected void onFailure(final int code) {

                                    }
                                });

                        }
                    });
                }
            } else {
                ToastUtils.show(getActivity(), "亲，余额不足！");
                mAmount.startAnimation(shake);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
