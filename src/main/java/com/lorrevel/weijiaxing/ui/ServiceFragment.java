/*
 * Shows a service dashboard with badge counts for orders, deliveries and packages, and routes taps
 * to the order, logistics, delivery-application and environment screens. initView picks the user
 * or the delivery layout from the stored delivery status, fetches the application status into
 * status and remark, and calls setTypeNum for the counts. onResume runs initView every time the
 * fragment resumes, so both requests repeat on each return. Screens started with BACK_TO_REFRESH
 * reload only the counts through onActivityResult. The click handlers read isDelivery and status,
 * so they act on whatever the latest initView and its asynchronous response left there.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.base.BaseRequest;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.model.response.CheckStatusResponse;
import com.lorrevel.weijiaxing.net.model.response.TypeNumResponse;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

public class ServiceFragment extends BaseFragment {
    @Bind(R.id.pay_num)
    TextView mPayNum;
    @Bind(R.id.wait_pay)
    TextView mWaitPay;
    @Bind(R.id.get_num)
    TextView mGetNum;
    @Bind(R.id.wait_get)
    TextView mWaitGet;
    @Bind(R.id.order_all)
    TextView mOrderAll;
    @Bind(R.id.order_finish)
    TextView mOrderFinish;
    @Bind(R.id.order_cancel)
    TextView mOrderCancel;
    @Bind(R.id.sign_num)
    TextView mSignNum;
    @Bind(R.id.wait_sign_in)
    TextView mWaitSignIn;
    @Bind(R.id.delivery_num)
    TextView mDeliveryNum;
    @Bind(R.id.delivery)
    TextView mDelivery;
    @Bind(R.id.delivery_finish)
    TextView mDeliveryFinish;
    @Bind(R.id.environmen_push)
    TextView mEnvironmenPush;
    @Bind(R.id.environmen_get)
    TextView mEnvironmenGet;
    @Bind(R.id.environmen_finish)
    TextView mEnvironmenFinish;
    @Bind(R.id.all_num)
    TextView mAllNum;
    @Bind(R.id.package_num)
    TextView mPackageNum;
    @Bind(R.id.delivery_lay)
    LinearLayout mDeliveryLay;
    @Bind(R.id.entry)
    TextView mEntry;
    @Bind(R.id.user_lay)
    LinearLayout mUserLay;
    /**
     * This is set to true only in initView and is never reset in this class, so once a nonzero
     * delivery status is seen it stays true for this fragment instance.
     */
    private boolean isDelivery = false;
    /**
     * Filled from the checkStatus response and left at 0 until a response with non-null info
     * arrives; setmEntry treats 2 as an application still under review.
     */
    private int status;
    /**
     * Handed to DeliveryActivity together with status; it is null until the status response
     * arrives.
     */
    private String remark;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is inherited rather than declared here; it is assigned before binding, so the
        // views are looked up in this fresh inflation.
        rootView = inflater.inflate(R.layout.fragment_service, container, false);

        // Must follow the inflate: it fills every @Bind field from rootView and attaches the click
        // listeners.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initView() {
        // A stored value of 0 shows the user layout; any other value shows the delivery layout and
        // sets isDelivery. For example, 1 makes mDeliveryLay visible and routes the delivery taps.
        // Neither branch hides the other layout.
        if (PrefHelper.getDeliveryStatus(getActivity()) == 0) {
            mUserLay.setVisibility(View.VISIBLE);
        } else {
            isDelivery = true;
            mDeliveryLay.setVisibility(View.VISIBLE);
        }
        // The request is asynchronous, and status and remark change only on a successful response
        // with non-null info. A tap before that response uses the previous values, which are 0 and
        // null on the first load.
        OrderNetManager.Instance.checkStatus(new BaseRequest(), new CallBack<CheckStatusResponse>(getActivity()) {
            @Override
            protected void onSuccess(CheckStatusResponse result) {
                if (result.info != null) {
                    status = result.info.status;
                    remark = result.info.status_remark;
                }
            }

            @Override
            protected void onFailure(int code) {

            }
        });
        // The counts are requested straight away instead of waiting for checkStatus, so the two
        // responses can arrive in either order.
        setTypeNum();
    }

    /**
     * Fetches the index counts and renders five badges with the same rule: hidden when the value
     * is empty or 0, otherwise visible with the number, capped at "9+". For example, 3 shows "3"
     * and 12 shows "9+".
     */
    private void setTypeNum() {
        OrderNetManager.Instance.index(new BaseRequest(), new CallBack<TypeNumResponse>(getActivity()) {
            @Override
            protected void onSuccess(TypeNumResponse result) {
                // The || short-circuits, so the zero comparison runs only on a value that already
                // passed the emptiness check.
                if (ValidationUtils.isNullOrEmpty(result.order_pay) || result.order_pay == 0) {
                    mPayNum.setVisibility(View.GONE);
                } else {
                    mPayNum.setVisibility(View.VISIBLE);
                    if (result.order_pay > 9) {
                        mPayNum.setText("9+");
                    } else {
                        mPayNum.setText(String.valueOf(result.order_pay));
                    }
                }

                // The fields map to the badges as order_receive to mGetNum, order_receipt to
                // mSignNum, order_delivery to mDeliveryNum and package_back to mPackageNum.
                if (ValidationUtils.isNullOrEmpty(result.order_receive) || result.order_receive == 0) {
                    mGetNum.setVisibility(View.GONE);
                } else {
                    mGetNum.setVisibility(View.VISIBLE);
                    if (result.order_receive > 9) {
                        mGetNum.setText("9+");
                    } else {
                        mGetNum.setText(String.valueOf(result.order_receive));
                    }
                }

                if (ValidationUtils.isNullOrEmpty(result.order_receipt) || result.order_receipt == 0) {
                    mSignNum.setVisibility(View.GONE);
                } else {
                    mSignNum.setVisibility(View.VISIBLE);
                    if (result.order_receipt > 9) {
                        mSignNum.setText("9+");
                    } else {
                        mSignNum.setText(String.valueOf(result.order_receipt));
                    }
                }

                if (ValidationUtils.isNullOrEmpty(result.order_delivery) || result.order_delivery == 0) {
                    mDeliveryNum.setVisibility(View.GONE);
                } else {
                    mDeliveryNum.setVisibility(View.VISIBLE);
                    if (result.order_delivery > 9) {
                        mDeliveryNum.setText("9+");
                    } else {
                        mDeliveryNum.setText(String.valueOf(result.order_delivery));
                    }
                }

                if (ValidationUtils.isNullOrEmpty(result.package_back) || result.package_back == 0) {
                    mPackageNum.setVisibility(View.GONE);
                } else {
                    mPackageNum.setVisibility(View.VISIBLE);
                    if (result.package_back > 9) {
                        mPackageNum.setText("9+");
                    } else {
                        mPackageNum.setText(String.valueOf(result.package_back));
                    }
                }
            }

            // On failure the badges keep the visibility and text from the last successful load.
            @Override
            protected void onFailure(int code) {

            }
        });
    }

    @Override
    public void onResume() {
        // initView runs before super.onResume, so every resume, including the first, re-evaluates
        // the layout and re-sends both requests.
        initView();
        super.onResume();
    }

    /**
     * Maps the five order ids to the OrderManageActivity tab positions 0 to 4; for example,
     * wait_get opens tab 2.
     */
    @OnClick({R.id.order_all, R.id.wait_pay, R.id.wait_get, R.id.order_finish, R.id.order_cancel})
    public void onClick(View view) {
        Intent intent = new Intent(getActivity(), OrderManageActivity.class);
        switch (view.getId()) {
            case R.id.order_all:
                intent.putExtra("position", 0);
                break;
            case R.id.wait_pay:
                intent.putExtra("position", 1);
                break;
            case R.id.wait_get:
                intent.putExtra("position", 2);
                break;
            case R.id.order_finish:
                intent.putExtra("position", 3);
                break;
            case R.id.order_cancel:
                intent.putExtra("position", 4);
                break;
        }
        // BACK_TO_REFRESH makes onActivityResult reload the badge counts when the result is
        // RESULT_OK.
        startActivityForResult(intent, Constants.RequestCode.BACK_TO_REFRESH);
    }

    /**
     * A status of 2 only shows the pending-review toast. Otherwise a non-delivery user opens
     * DeliveryActivity with the status and remark, and a delivery user gets no action. It starts
     * without a result, so the counts refresh through onResume rather than onActivityResult.
     */
    @OnClick(R.id.entry)
    public void setmEntry() {
        if (status == 2) {
            ToastUtils.show(getActivity(), "申请审核中...");
        } else if (!isDelivery) {
            Intent intent = new Intent(getActivity(), DeliveryActivity.class);
            intent.putExtra("status", status);
            intent.putExtra("remark", remark);
            startActivity(intent);
        }
    }

    /**
     * Does nothing for a non-delivery user. For a delivery user, the three ids open
     * LogisticsListActivity at positions 0, 1 and 2.
     */
    @OnClick({R.id.wait_sign_in, R.id.delivery, R.id.delivery_finish})
    public void setmDelivery(View view) {
        if (isDelivery) {
            Intent intent = new Intent(getActivity(), LogisticsListActivity.class);
            switch (view.getId()) {
                case R.id.wait_sign_in:
                    intent.putExtra("position", 0);
                    break;
                case R.id.delivery:
                    intent.putExtra("position", 1);
                    break;
                case R.id.delivery_finish:
                    intent.putExtra("position", 2);
                    break;
            }
            startActivityForResult(intent, Constants.RequestCode.BACK_TO_REFRESH);
        }
    }

    @OnClick({R.id.environmen_push, R.id.environmen_get, R.id.environmen_finish})
    public void setmEnvironmenPush(View view) {
        if (!isDelivery) {
            // The intent is built before the switch even though the environmen_push case opens
            // EnvironmentBackActivity instead, without a result.
            Intent intent = new Intent(getActivity(), EnvironmentUserActivity.class);
            switch (view.getId()) {
                case R.id.environmen_push:
                    startActivity(new Intent(getActivity(), EnvironmentBackActivity.class));
                    break;
                case R.id.environmen_get:
                    intent.putExtra("position", 0);
                    startActivityForResult(intent, Constants.RequestCode.BACK_TO_REFRESH);
                    break;
                case R.id.environmen_finish:
                    intent.putExtra("position", 1);
                    startActivityForResult(intent, Constants.RequestCode.BACK_TO_REFRESH);
                    break;
            }
        } else {
            // A delivery user gets EnvironmentDeliveryActivity at positions 0 or 1;
            // environmen_push only shows a toast.
            Intent intent = new Intent(getActivity(), EnvironmentDeliveryActivity.class);
            switch (view.getId()) {
                case R.id.environmen_push:
                    ToastUtils.show(getActivity(), "您已经是配送员无需此项操作！");
                    // The return skips the shared startActivityForResult below, so environmen_push
                    // opens no screen for a delivery user.
                    return;
                case R.id.environmen_get:
                    intent.putExtra("position", 0);
                    break;
                case R.id.environmen_finish:
                    intent.putExtra("position", 1);
                    break;
            }
            startActivityForResult(intent, Constants.RequestCode.BACK_TO_REFRESH);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LOGIN_REFRESH is not started in this class; a RESULT_OK for it marks the user as logged in.
        if (requestCode == Constants.RequestCode.LOGIN_REFRESH && resultCode == Activity.RESULT_OK) {
            PrefHelper.setLoginState(getActivity(), true);
        }
        if (requestCode == Constants.RequestCode.BACK_TO_REFRESH && resultCode == Activity.RESULT_OK) {
            // Only the badge counts reload here; the layout choice and status are re-read on the
            // next onResume.
            setTypeNum();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind runs after super and clears the bound view fields.
        ButterKnife.unbind(this);
    }
}
