/*
 * Hosts the points-record list fragment and adds two toolbar icons: a transfer-out action and a
 * shortcut to MemberRelationActivity. The transfer icon first reads the stored pay-password
 * status. A status of 0 opens a message dialog that can send the user to PwdManageActivity. Any
 * other value opens a form with an amount field and a grid password entry, and that form submits a
 * point-deposit request. On success the activity calls initView on the same fragment it created in
 * onCreate, which rebuilds the list and reloads the first page.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseSimpleActivity;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.PointDepositRequest;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.GridPasswordView;

public class IntegralActivity extends BaseSimpleActivity {
    /**
     * Kept as a field so the deposit success callback can reach the fragment that is on screen and
     * make it reload.
     */
    private IntegralFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new IntegralFragment();
        setFragment(fragment);
        setRightIcon(R.mipmap.ic_wallect_transfer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact value 0 takes the set-password branch; every other stored value
                // goes straight to the transfer form.
                if (PrefHelper.getPayPwdStatus(IntegralActivity.this) == 0) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(IntegralActivity.this, R.style.add_dialog);
                    final View hintView = View.inflate(IntegralActivity.this, R.layout.dialog_common_message, null);
                    // With cancelling disabled, back presses and outside taps leave the dialog
                    // open, so the cancel and confirm buttons are the only ways to close it.
                    builder.setCancelable(false);
                    builder.setView(hintView);
                    final Dialog dialog = builder.create();
                    dialog.show();

                    TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                    TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                    TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
                    // The message carries hard-coded line breaks to fit the dialog layout.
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
                            // The dialog is dismissed before the new activity starts, so it is
                            // gone when the user comes back.
                            startActivity(new Intent(IntegralActivity.this, PwdManageActivity.class));
                        }
                    });
                } else {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(IntegralActivity.this, R.style.add_dialog);
                    final View hintView = View.inflate(IntegralActivity.this, R.layout.dialog_common_integral, null);
                    builder.setCancelable(false);
                    builder.setView(hintView);
                    final Dialog dialog = builder.create();
                    dialog.show();

                    final EditText point = (EditText) hintView.findViewById(R.id.money);
                    final GridPasswordView pwd = (GridPasswordView) hintView.findViewById(R.id.pswView);
                    TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                    TextView confirm = (TextView) hintView.findViewById(R.id.confirm);

                    // The keyboard offers digits and a decimal point.
                    point.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    // Calling setText inside onTextChanged fires this watcher again with the
                    // rewritten text; the second pass finds nothing to change, which stops the
                    // recursion.
                    point.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            // A leading "." becomes "0."
                            if (s.toString().trim().substring(0).equals(".")) {
                                s = "0" + s;
                                point.setText(s);
                                // Index 2 puts the cursor just after "0.".
                                point.setSelection(2);
                            }
                            // Keep at most one digit after the decimal point
                            if (s.toString().trim().contains(".")) {
                                // Counts characters after the first "."; for example "12.345" has
                                // length 6 and dot index 2, so 6-1-2=3 > 1 and it is cut to
                                // subSequence(0, 4) = "12.3". Pasted "1.2.3" gives 5-1-1=3 and
                                // becomes "1.2".
                                if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                                    s = s.toString().subSequence(0,
                                            s.toString().indexOf(".") + 2);
                                    point.setText(s);
                                    // Puts the cursor at the end of the shortened text.
                                    point.setSelection(s.length());
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before validation, so after a validation toast the
                            // user has to tap the icon again to reopen the form.
                            dialog.dismiss();
                            String mPoint = point.getText().toString();
                            String mPwd = pwd.getPassWord();
                            // The amount is checked before the password, and only the first empty
                            // field produces a toast.
                            if (ValidationUtils.isNullOrEmpty(mPoint)){
                                ToastUtils.show(IntegralActivity.this, "请输入转出积分");
                            } else if (ValidationUtils.isNullOrEmpty(mPwd)){
                                ToastUtils.show(IntegralActivity.this, "请输入支付密码");
                            } else {
                                // The amount text is parsed to a Double and sent together with the
                                // raw password string.
                                UserNetManager.Instance.pointDeposit(new PointDepositRequest(Double.valueOf(mPoint), mPwd),
                                        new CallBack<BaseResponse>(IntegralActivity.this){
                                    @Override
                                    protected void onSuccess(BaseResponse result) {
                                        ToastUtils.show(IntegralActivity.this, "已转出！");
                                        // initView re-creates the adapter and reloads page one,
                                        // which also refreshes the stored totals shown in the
                                        // header.
                                        fragment.initView();
                                    }

                                    @Override
                                    protected void onFailure(int code) {

                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        // The second toolbar icon only navigates and needs no pay-password check.
        setRightMine(R.mipmap.ic_wallet_member, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntegralActivity.this, MemberRelationActivity.class));
            }
        });
    }
}
