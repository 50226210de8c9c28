/*
 * Lets the user enter a recharge amount, pick a payment channel from a bottom dialog and start a
 * charge. setmRecharge checks the amount and the channel. loadData then asks the server for a
 * charge object and, on success, sends it as JSON to the app's own wxapi.WXPayEntryActivity
 * component, started with request code 1. onActivityResult reads the pay_result extra: success
 * shows a dialog that finishes the host activity, while fail, cancel and invalid each show a
 * toast. The isPaying flag is shared by these steps so only one charge request is pending at a
 * time.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.UserNetManager;
import com.lorrevel.weijiaxing.net.model.request.PayChargeRequest;
import com.lorrevel.weijiaxing.net.model.response.PayChargeResponse;
import com.lorrevel.weijiaxing.util.DialogUtils;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

/**
 * 充值
 */

public class RechargeFragment extends BaseFragment {


    @Bind(R.id.price)
    EditText mPrice;
    @Bind(R.id.recharge)
    TextView mRecharge;
    /**
     * Last parsed amount; loadData reads it, so setmRecharge assigns it before calling loadData.
     */
    private double price;

    /**
     * Empty until a dialog option is chosen, then "wx", "alipay" or "upacp", which is sent as the
     * request's type.
     */
    private String channel;

    @Bind(R.id.payway)
    TextView mPayway;

    /**
     * Recreated on each showDialog call; the selection listener dismisses it.
     */
    private DialogUtils.BottomPayDialog mbottomPayDialog;
    @Bind(R.id.pay_ways)
    LinearLayout mPayWays;

    /**
     * Set when a charge request is sent and cleared when the request fails or in onActivityResult.
     * While it is set, a recharge tap shows a toast instead of sending a second request.
     */
    private boolean isPaying = false;
    /**
     * Text of the most recent payment result shown; it is a field, so it keeps its value between
     * results.
     */
    private String message;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_recharge, container, false);
        // Fills the @Bind fields; the click handlers below rely on them being set.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.pay_ways)
    public void onClick() {
        showDialog();
    }

    @OnClick(R.id.recharge)
    public void setmRecharge() {

        // Loaded on every tap but only played on invalid input.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);

        String prices = mPrice.getText().toString();
        // A lone "." would make Double.valueOf throw a NumberFormatException, so it is rejected
        // together with empty input.
        if (ValidationUtils.isNullOrEmpty(prices) || prices.equals(".")) {

            ToastUtils.show(getActivity(), "亲，请输入充值金额！");
            mPrice.startAnimation(animation);
        } else {

            price = Double.valueOf(prices);
            // The minimum is 100: "99.5" is refused with a toast, "100" passes.
            if (price < 100) {
                ToastUtils.show(getActivity(), "亲，充值金额小于一百！");
                mPrice.startAnimation(animation);
            } else {

                if (ValidationUtils.isNullOrEmpty(channel)) {

                    ToastUtils.show(getActivity(), "请选择付款方式");

                } else {

                    // A tap while a request is pending only shows a toast; the second check sends
                    // the request otherwise.
                    if (isPaying) {
                        ToastUtils.show(getActivity(), "充值中，请稍后");
                    }
                    if (!isPaying) {

                        loadData(channel);
                    }

                }
            }
        }


    }

    private void showDialog() {
        // Builds a new dialog each time with mSelectInfoOnClick as its option listener.
        mbottomPayDialog = DialogUtils.initBottomPayDialog(getActivity(), mSelectInfoOnClick);
        if (!mbottomPayDialog.isShowing()) {

            mbottomPayDialog.show();
        }
    }

    View.OnClickListener mSelectInfoOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clearing first means a click on an id not handled below leaves no channel, so
            // setmRecharge asks for a payment method again.
            channel = "";
            switch (v.getId()) {
                case R.id.wechat_cl:
                    mPayway.setText("微信");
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
            }
        }
    };

    private void loadData(String stype) {

        // Set before the asynchronous call so taps during the request are blocked; onFailure and
        // onActivityResult clear it.
        isPaying = true;
        UserNetManager.Instance.getCharge(new PayChargeRequest(price, stype), new CallBack<PayChargeResponse>(getActivity()) {
            @Override
            protected void onSuccess(PayChargeResponse result) {
                // No view means the fragment's view has been torn down, so the payment screen is
                // not launched.
                if (getView() == null) {
                    return;
                }
                Intent intent = new Intent();
                String packageName = getActivity().getPackageName();
                // The component name is built from the app's own package, so it targets the
                // wxapi.WXPayEntryActivity class inside this app.
                ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
                intent.setComponent(componentName);

                // The charge object is serialized with Gson and passed as a string under this
                // extra key.
                String temp = new Gson().toJson(result.charge);
                intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", temp);
                // Request code 1 matches the check in onActivityResult.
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

        // Cleared for every result, including cancelled results and other request codes, so a new
        // recharge can start.
        isPaying = false;

        //支付页面返回处理
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Assumes a data intent with extras whenever the result code is OK.
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
            Log.i("----测试1-----", errorMsg);
            Log.i("----测试2------", extraMsg);


            if (!ValidationUtils.isNullOrEmpty(result)) {
                //支付结果处理
                if (result.equals("success")) {

                    message = "支付成功";


                    // Not cancelable, so only the confirm button closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.add_dialog);
                    View hintView = View.inflate(getActivity(), R.layout.dialog_common_certifiy, null);

                    builder.setCancelable(false);
                    builder.setView(hintView);

                    final Dialog dialog = builder.create();
                    dialog.show();

                    TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                    TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
                    nickname.setText(message);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                            // Reports success to the host activity's caller before closing it.
                            getActivity().setResult(Activity.RESULT_OK);

                            getActivity().finish();
                        }
                    });
                }

                if (result.equals("fail")) {
                    //因微信没有安装引起的支付失败的处理
                    if (!ValidationUtils.isNullOrEmpty(errorMsg)) {
                        if (errorMsg.equals("wx_app_not_support")) {
                            message = "支付失败\t请开启微信，亲";

                        }
                    } else {

                        message = "支付失败\t网络有点卡，亲";
                    }
                    ToastUtils.show(getActivity(), message);
                }

                if (result.equals("cancel")) {

                    message = "支付已取消";
                    ToastUtils.show(getActivity(), message);
                }

                if (result.equals("invalid")) {
                    message = "支付无效";
                    ToastUtils.show(getActivity(), message);
                }

                // Fallback toast; because message is a field, it is empty only if no earlier
                // result set it.
                if (ValidationUtils.isNullOrEmpty(message)) {

                    message = "网络有点卡";
                    ToastUtils.show(getActivity(), message);

                }


            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated ViewBinder.
        ButterKnife.unbind(this);
    }
}
