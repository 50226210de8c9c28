/*
 * Drives paying one order: the total and order id come from the host activity's intent, the user
 * picks a method in a bottom dialog, and the pay button then takes one of two paths. For WeChat,
 * Alipay or UnionPay it requests a charge from the server and starts a payment activity for a
 * result, and onActivityResult turns that result into a dialog or a toast. For account balance it
 * checks that a payment password exists and sends the entered password with the order id. The
 * fields channel, flag and isPaying carry the choice and the in-flight state between these
 * callbacks.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.model.request.OrderGetChargeRequest;
import com.lorrevel.weijiaxing.net.model.request.PwdCheckRequest;
import com.lorrevel.weijiaxing.net.model.response.PayChargeResponse;
import com.lorrevel.weijiaxing.util.DialogUtils;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.GridPasswordView;

/**
 * 订单支付界面
 */

public class OrderPayFragment extends BaseFragment {
    @Bind(R.id.price_all)
    TextView mPriceAll;
    @Bind(R.id.payway)
    TextView mPayway;
    @Bind(R.id.pay_ways)
    LinearLayout mPayWays;
    @Bind(R.id.pay)
    TextView mPay;

    /**
     * True when account balance is the chosen method; channel is then empty, and setmRecharge
     * takes the password path instead of the charge path.
     */
    private boolean flag = false;
    private double priceAll;
    private int orderId;
    /**
     * Set while a charge request or payment screen is pending. onActivityResult, or a failed
     * charge request, clears it.
     */
    private boolean isPaying = false;
    /**
     * channel is the charge channel sent to the server, null or empty until a third-party method
     * is picked; payMessage holds the text of the latest payment outcome.
     */
    private String payMessage, channel;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_order_pay, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // Missing extras read as 0, so a screen opened without order_id sends its requests for
        // order 0.
        priceAll = getActivity().getIntent().getDoubleExtra("priceAll", 0);
        orderId = getActivity().getIntent().getIntExtra("order_id", 0);

        if (!ValidationUtils.isNullOrEmpty(priceAll)) {
            mPriceAll.setText("订单总额：" + String.valueOf(priceAll));
        }
    }

    @OnClick(R.id.pay_ways)
    public void onClick() {
        showDialog();
    }

    @OnClick(R.id.pay)
    public void setmRecharge() {
        // flag is checked first. A third-party method needs a non-empty channel, and a new charge
        // is requested only while no earlier one is pending; otherwise the user gets the
        // order-is-paying toast.
        if (!flag) {
            if (ValidationUtils.isNullOrEmpty(channel)) {
                ToastUtils.show(getActivity(), "请选择付款方式");
            } else {
                if (isPaying)
                    ToastUtils.show(getActivity(), "订单正在支付，请稍后");
                if (!isPaying) {
                    loadData(channel);
                }
            }
        } else {
            //账户余额支付
            //先判断是否设置过支付密码
            if (PrefHelper.getPayPwdStatus(getActivity()) == 0) {
                // A password status of 0 means none has been set, so balance payment is refused
                // and this dialog offers to open the password screen instead.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
                View hintView = View.inflate(getActivity(), R.layout.dialog_common_message, null);
                // The dialog is not cancelable, so it closes only through its cancel or confirm
                // button.
                builder.setCancelable(false);
                builder.setView(hintView);
                final Dialog dialog = builder.create();
                dialog.show();
                TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                final TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                final TextView confirm = (TextView) hintView.findViewById(R.id.confirm);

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
                        startActivity(new Intent(getActivity(), PwdManageActivity.class));
                    }
                });
            } else {
                //设置过支付密码，进行钱包支付
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
                View hintView = View.inflate(getActivity(), R.layout.dialog_common_pay, null);
                builder.setCancelable(false);
                builder.setView(hintView);
                //使用钱包支付
                final Dialog dialog = builder.create();
                dialog.show();
                final GridPasswordView pswView = (GridPasswordView) hintView.findViewById(R.id.pswView);
                final TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                final TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Cancelling clears the shown method text, but flag stays true, so the
                        // next tap on pay opens this password dialog again.
                        mPayway.setText("");
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String pwd = pswView.getPassWord();
                        // The password is sent with the order id. On success flag is reset and the
                        // host activity finishes without setting a result, unlike the third-party
                        // success path in onActivityResult.
                        OrderNetManager.Instance.orderPay(new PwdCheckRequest(orderId, pwd), new CallBack<BaseResponse>(getActivity()) {
                            @Override
                            protected void onSuccess(BaseResponse result) {
                                flag = false;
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
    }

    /**
     * Assigned anew on each showDialog call, so it refers to the dialog opened most recently.
     */
    private DialogUtils.BottomPayDialog mbottomPayDialog;

    private void showDialog() {
        // A fresh dialog is built on each call with mSelectInfoOnClick as its listener, and the
        // balance row is switched on so this screen offers balance payment.
        mbottomPayDialog = DialogUtils.initBottomPayDialog(getActivity(), mSelectInfoOnClick);
        mbottomPayDialog.mBalance.setVisibility(View.VISIBLE);//挂上余额支付按钮
        if (!mbottomPayDialog.isShowing())
            mbottomPayDialog.show();
    }

    View.OnClickListener mSelectInfoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both choice fields are reset before the switch, so picking a method discards the
            // earlier one: choosing balance after WeChat leaves channel empty and flag true. A tap
            // on any other view also resets them but keeps the dialog open.
            channel = "";
            flag = false;
            switch (v.getId()) {
                case R.id.wechat_cl:
                    mPayway.setText("微信");
                    // These channel strings go unchanged into OrderGetChargeRequest.
                    channel = "wx";
                    mbottomPayDialog.dismiss();
                    break;
                case R.id.alipay_cl:
                    mPayway.setText("支付宝");
                    channel = "alipay";
                    mbottomPayDialog.dismiss();
                    break;
                case R.id.union_cl:
                    mPayway.setText("银联");
                    channel = "upacp";
                    mbottomPayDialog.dismiss();
                    break;
                case R.id.account_bal:
                    mPayway.setText("账号余额");
                    flag = true;
                    mbottomPayDialog.dismiss();
                    break;
            }
        }
    };

    private void loadData(final String channel) {
        // Set before the request, so further taps on pay are refused while the charge is fetched.
        // Only a failure here or onActivityResult clears it.
        isPaying = true;
        OrderNetManager.Instance.orderGetCharge(new OrderGetChargeRequest(orderId, channel), new CallBack<PayChargeResponse>(getActivity()) {
            @Override
            protected void onSuccess(PayChargeResponse result) {
                //调起支付页面
                Intent intent = new Intent();
                // The payment activity is addressed by an explicit component, the package name
                // plus .wxapi.WXPayEntryActivity, so that class must be declared under this app's
                // own package.
                String packageName = getActivity().getPackageName();
                ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                intent.setComponent(componentName);
                // The charge object is serialized to JSON with Gson and put under the charge extra
                // key. Request code 1 is the value onActivityResult checks for.
                String s = new Gson().toJson(result.charge);
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", s);
                startActivityForResult(intent, 1);

            }

            @Override
            protected void onFailure(int code) {
                isPaying = false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // isPaying is cleared for every result, including other request codes and a cancelled
        // activity, so the pay button works again once the payment screen returns.
        isPaying = false;
        // Only request 1 with RESULT_OK is examined; any other result code shows the user nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

            // data and its extras are read without a null check, so this path expects the payment
            // activity to return an Intent carrying extras.
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg");
            Log.i("----测试1-----", errorMsg);
            Log.i("----测试2------", extraMsg);

            // Results map to messages: success opens a dialog, while fail, cancel and invalid each
            // show a toast.
            if (!ValidationUtils.isNullOrEmpty(result)) {
                if (result.equals("success")) {
                    payMessage = "支付成功";
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
                    View hintView = View.inflate(getActivity(), R.layout.dialog_common_certifiy, null);
                    builder.setCancelable(false);
                    builder.setView(hintView);
                    final Dialog dialog = builder.create();
                    dialog.show();
                    TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                    final TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
                    nickname.setText(payMessage);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // RESULT_OK tells the activity that opened this screen that the order
                            // was paid.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }
                    });

                }
                if (result.equals("fail")) {
                    // For fail, the error wx_app_not_support gets the open-WeChat hint and an
                    // empty error gets the slow-network hint.
                    if (!ValidationUtils.isNullOrEmpty(errorMsg)) {
                        if (errorMsg.equals("wx_app_not_support")) {
                            payMessage = "支付失败\t请开启微信，亲";
                        }
                    } else {
                        payMessage = "支付失败\t网络有点卡，亲";
                    }
                    ToastUtils.show(getActivity(), payMessage);
                }
                if (result.equals("cancel")) {
                    payMessage = "支付已取消";
                    ToastUtils.show(getActivity(), payMessage);
                }
                if (result.equals("invalid")) {
                    payMessage = "支付无效";
                    ToastUtils.show(getActivity(), payMessage);
                }
                // The fallback text is shown only while payMessage is still null or empty, for
                // example after an unrecognized result before any message has been set.
                if (ValidationUtils.isNullOrEmpty(payMessage)) {
                    payMessage = "网络有点卡";
                    ToastUtils.show(getActivity(), payMessage);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; after this the fields set by the binder are null.
        ButterKnife.unbind(this);
    }
}
