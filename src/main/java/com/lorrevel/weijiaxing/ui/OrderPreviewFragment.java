/*
 * Shows a preview of the selected foods, their costs and a coupon choice, then submits them as an
 * order. On view creation it reads parallel lists of food ids and quantities, plus an is_car flag,
 * from the host activity's intent and sends them to orderPreview. The reply fills the list, the
 * contact details, packing, carriage and the discounted total. The first usable coupon in that
 * reply becomes the default, and a bottom dialog plus CouponsActivity let the user keep it, switch
 * to another or drop it; each change recomputes the shown total from the undiscounted totalPrice.
 * sureOrder then sends the previewed foods, the chosen coupon id, the remark and any chosen
 * delivery time to orderCreate.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseTimeChooseFragment;
import com.lorrevel.weijiaxing.constant.Constants;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.model.request.OrderCreateRequest;
import com.lorrevel.weijiaxing.net.model.request.OrderFoodModel;
import com.lorrevel.weijiaxing.net.model.request.OrderPreviewRequest;
import com.lorrevel.weijiaxing.net.model.response.OrderPreviewRespone;
import com.lorrevel.weijiaxing.util.DialogUtils;
import com.lorrevel.weijiaxing.util.MathUtil;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderPreviewFragment extends BaseTimeChooseFragment {
    /**
     * Read from the intent and sent only with the create request; the preview request always sends
     * 0.
     */
    private int is_car;
    @Bind(R.id.order_address)
    TextView order_address;
    @Bind(R.id.order_member_name)
    TextView member_name;
    @Bind(R.id.order_member_tel)
    TextView member_tel;
    @Bind(R.id.order_carriage)
    TextView carriage;
    @Bind(R.id.order_carriage_check)
    Button carriage_check;
    @Bind(R.id.order_message)
    EditText messsage;
    @Bind(R.id.order_sum_price)
    TextView total_price;
    @Bind(R.id.order_sure)
    Button order_sure;
    @Bind(R.id.order_preview_recycler)
    RecyclerView recyclerView;
    @Bind(R.id.use_coupon)
    TextView mUseCoupon;
    @Nullable
    @Bind(R.id.layout_time_choose)
    LinearLayout mLayoutTimeChoose;
    @Bind(R.id.order_bottom)
    LinearLayout mOrderBottom;
    @Bind(R.id.packing_charges)
    TextView mPackingCharges;
    @Bind(R.id.packing_look)
    Button mPackingLook;

    /**
     * Stays null until a preview reply arrives, and sureOrder does nothing while it is null.
     */
    private OrderPreviewAdapter adapter;
    private OrderPreviewRequest request;
    private List<OrderFoodModel> foodList;
    /**
     * orderlist holds food ids and numlist holds their quantities at the same index; numlist needs
     * at least as many entries as orderlist for loadData to pair them.
     */
    private ArrayList<Integer> orderlist;
    private ArrayList<Integer> numlist;
    /**
     * use_coupon is the coupon id sent with the order, with 0 meaning no coupon; use_id keeps the
     * default coupon's id so confirm can restore it.
     */
    private int use_coupon, use_id;
    /**
     * Undiscounted total from the preview reply. Every displayed total is computed from it, so
     * discounts never pile up over repeated coupon changes.
     */
    private double totalPrice;

    /**
     * price is the coupon picked in CouponsActivity and is empty when none was picked. use_price
     * and use_id are the first usable coupon from the preview.
     */
    private String price, use_price;

    private DialogUtils.BottomCouponDialog mCouponDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_order_preview, container, false);
        // Views must be bound before loadData runs, because its reply handler writes into them.
        ButterKnife.bind(this, rootView);
        initDate();
        //获取订单列表
        Intent i = getActivity().getIntent();
        // getIntegerArrayList returns null for a missing key and getInt returns 0, so the caller
        // must supply both lists for loadData to iterate.
        Bundle bundle = i.getExtras();
        //获取已选择商品列表
        orderlist = bundle.getIntegerArrayList("orderlist");
        //获取已选择商品的数量列表
        numlist = bundle.getIntegerArrayList("numlist");
        //接收is_car状态
        is_car = bundle.getInt("is_car");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        loadData();
        return rootView;
    }

    //优惠券弹框
    @OnClick(R.id.use_coupon)
    public void setmUseCoupon() {
        // A new dialog is built on each tap, and its label always starts with the default coupon's
        // price from the preview, not a coupon picked earlier.
        mCouponDialog = DialogUtils.initBottomCouponDialog(getActivity(), mSelectInfoOnClick);
        if (!mCouponDialog.isShowing()) {
            mCouponDialog.mSelectCoupon.setText(ValidationUtils.DecimalCheck(use_price) + "元代金券");
            mCouponDialog.show();
        }
    }

    //跳转到运费说明
    @OnClick(R.id.order_carriage_check)
    public void check_fp() {
        // Opens the web page screen with only a title extra; setmPackingLook below does the same
        // with a different title.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("extra_title", "运费说明");
        startActivity(intent);
    }

    //打包详情
    @OnClick(R.id.packing_look)
    public void setmPackingLook() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("extra_title", "环保包装说明");
        startActivity(intent);
    }

    //确认预览后的订单
    @OnClick(R.id.order_sure)
    public void sureOrder() {
        final OrderCreateRequest orderrequest = new OrderCreateRequest();
        // Nothing is sent until a preview has filled the adapter with at least one food.
        if (ValidationUtils.isNullOrEmpty(adapter) || ValidationUtils.isNullOrEmpty(adapter.getFoodList()))
            return;
        orderrequest.food_list = adapter.getFoodList();
        // A single item whose quantity came back as 0 blocks the whole order with a toast, before
        // any request is made or the button is disabled.
        for (int i = 0; i < orderrequest.food_list.size(); i++) {
            if (orderrequest.food_list.get(i).num == 0) {
                ToastUtils.show(getContext(), "库存不足");
                return;
            }
        }
        orderrequest.use_coupon = use_coupon;
        // Unlike the preview, the create request carries the is_car value from the intent.
        orderrequest.is_car = is_car;
        orderrequest.remark = messsage.getText().toString();
        if (getSelectTimes() != 0) {
            Log.i("----time--", String.valueOf(getSelectTimes()));
            // send_time is set only for a nonzero selection; the value is divided by 1000 and
            // truncated to int, so 7200500 becomes 7200.
            orderrequest.send_time = (int) (getSelectTimes() / 1000);
            System.out.println(orderrequest.send_time);
        }

        // Disabled once the order is sent, so repeat taps cannot submit twice. onFailure turns it
        // back on.
        order_sure.setEnabled(false);
        showLoading("亲，下单中...");
        OrderNetManager.Instance.orderCreate(orderrequest, new CallBack<BaseResponse>(getActivity()) {
            @Override
            protected void onSuccess(BaseResponse result) {
                hideLoading();
                // After creation, a CAR_TYPE broadcast goes out and a non-cancelable dialog forces
                // one of two choices; the submit button stays disabled on this path.
                new SendBroadcast(getActivity(), SendBroadcast.CAR_TYPE);
                new AlertDialog.Builder(getContext())
                        .setTitle("信息") //设置标题
                        .setMessage("订单已经生成") //设置内容
                        .setCancelable(false)
                        .setPositiveButton("继续购物", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //退出
                                dialog.dismiss();
                                // Opens MainActivity without finishing the current activity.
                                startActivity(new Intent(getActivity(), MainActivity.class));
                            }
                        })
                        .setNegativeButton("订单支付", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The payment choice opens OrderManageActivity at position 1 and
                                // finishes the current activity.
                                Intent intent = new Intent(getActivity(), OrderManageActivity.class);
                                intent.putExtra("position", 1);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        })
                        .show();
            }

            @Override
            protected void onFailure(int code) {
                hideLoading();
                order_sure.setEnabled(true);
                Log.e("------", "OrederCreate Error" + code);
            }
        });
    }

    @Override
    public void initView() {

    }

    public void loadData() {
        // Each call builds a fresh request, pairing orderlist[i] with numlist[i].
        request = new OrderPreviewRequest();
        request.food_list = new ArrayList<>();
        for (int i = 0; i < orderlist.size(); i++) {
            OrderFoodModel model = new OrderFoodModel();
            model.food_id = orderlist.get(i);
            System.out.println("get food_id:" + model.food_id);
            model.num = numlist.get(i);
            request.food_list.add(model);
        }
        // The preview is always requested with is_car 0, whatever the intent carried.
        request.is_car = 0;
        OrderNetManager.Instance.orderPreview(request, new CallBack<OrderPreviewRespone>(getActivity()) {
            @Override
            protected void onSuccess(OrderPreviewRespone result) {
                double couponPrice = 0;
                adapter = new OrderPreviewAdapter(getContext(), result.list);
                recyclerView.setAdapter(adapter);
                // append adds to whatever text each view already holds rather than replacing it.
                order_address.append(result.address);
                member_name.append(result.member_name);
                member_tel.append(result.member_tel);

                // Packing shows price and count only when both are nonzero, so 1.5 and 2 give
                // ￥1.5x2; otherwise it shows 无.
                if (result.package_price != 0 && result.package_num != 0) {
                    mPackingCharges.append("￥" + result.package_price + "x" + result.package_num);
                } else {
                    mPackingCharges.append("无");
                }
                // The first usable coupon becomes the default: its price fills use_price and
                // couponPrice, and its mcl_id fills both use_coupon and use_id. With no usable
                // coupon, couponPrice stays 0 and the coupon view is hidden.
                if (!ValidationUtils.isNullOrEmpty(result.useable_coupon)) {
                    use_price = result.useable_coupon.get(0).price;
                    use_coupon = use_id = result.useable_coupon.get(0).mcl_id;
                    mUseCoupon.setText(ValidationUtils.DecimalCheck(result.useable_coupon.get(0).price) + "元代金券*1");
                    couponPrice = Double.parseDouble(result.useable_coupon.get(0).price);
                } else {
                    mUseCoupon.setVisibility(View.GONE);
                }
                // Zero carriage replaces the label text, while a nonzero value is appended to it.
                if (result.carriage == 0) {
                    carriage.setText("免运费");
                } else {
                    carriage.append(String.valueOf(result.carriage));
                }
                totalPrice = result.total_price;
                // The shown total is the server total minus the default coupon, passed to
                // MathUtil.round with scale 2 and ROUND_HALF_UP; a total of 35.5 with a coupon of
                // 5 gives 30.5.
                total_price.setText("总价：¥" + MathUtil.round((totalPrice - couponPrice), 2, BigDecimal.ROUND_HALF_UP));

            }

            @Override
            protected void onFailure(int code) {
                // A failed preview is only logged, which leaves adapter null so sureOrder will not
                // submit.
                Log.e("---", "orderPreview return error" + String.valueOf(code));
            }
        });
    }

    //处理优惠券返回值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned data is read as a coupon pick, whatever requestCode and resultCode are. The
        // new total again starts from totalPrice, so 35.5 with a picked price of 10 shows 25.5.
        if (data != null) {
            Bundle bundle = data.getExtras();
            // use_coupon takes the picked id at once, while price keeps the picked amount until
            // confirm uses it for the label.
            use_coupon = bundle.getInt("id");
            price = bundle.getString("price");
            double couponPrice = Double.parseDouble(price);
            total_price.setText("总价：¥" + MathUtil.round((totalPrice - couponPrice), 2, BigDecimal.ROUND_HALF_UP));
            // mCouponDialog was created by setmUseCoupon, which is the only place that builds the
            // dialog whose button starts CouponsActivity.
            mCouponDialog.mSelectCoupon.setText(ValidationUtils.DecimalCheck(price) + "元代金券");
        }
    }

    //弹出框
    View.OnClickListener mSelectInfoOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Starts CouponsActivity with position 0 and flag true; its result comes back
                // through onActivityResult.
                case R.id.select_coupon:
                    Intent intent = new Intent(getActivity(), CouponsActivity.class);
                    intent.putExtra("position", 0);
                    intent.putExtra("flag", true);
                    startActivityForResult(intent, Constants.RequestCode.SELECT_COUPONS);
                    break;
                // The check and uncheck buttons each clear the other, so tapping one turns the
                // other off.
                case R.id.check_coupon:
                    mCouponDialog.mUnCheckCoupon.setChecked(false);
                    break;
                case R.id.uncheck_coupon:
                    mCouponDialog.mCheckCoupon.setChecked(false);
                    break;
                case R.id.confirm:
                    mCouponDialog.dismiss();
                    // Choosing no coupon sends id 0 and switches the label to the no-coupon text;
                    // the check after these branches uses that text to show the undiscounted
                    // total.
                    if (mCouponDialog.mUnCheckCoupon.isChecked()) {
                        mUseCoupon.setText("不使用优惠券");
                        use_coupon = 0;
                    }
                    if (mCouponDialog.mCheckCoupon.isChecked()) {
                        // An empty price means nothing was picked in CouponsActivity, so the
                        // default coupon, its id and its discount are restored.
                        if (ValidationUtils.isNullOrEmpty(price)) {
                            use_coupon = use_id;
                            mUseCoupon.setText(ValidationUtils.DecimalCheck(use_price) + "元代金券*1");
                            total_price.setText("总价：¥" + MathUtil.round(totalPrice - Double.parseDouble(use_price), 2, BigDecimal.ROUND_HALF_UP));
                        } else {
                            // A picked coupon was already applied to use_coupon and the total in
                            // onActivityResult, so only the label changes here. Clearing price
                            // means a later confirm with no new pick falls back to the default
                            // coupon.
                            mUseCoupon.setText(ValidationUtils.DecimalCheck(price) + "元代金券*1");
                            price = "";
                        }
                    }
                    // The label text, not the button state, decides whether the undiscounted total
                    // is shown, so this check must come after the branches that set the label.
                    if (mUseCoupon.getText().toString().trim().equals("不使用优惠券"))
                        total_price.setText("总价：¥" + MathUtil.round(totalPrice, 2, BigDecimal.ROUND_HALF_UP));
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields that ButterKnife.bind set, through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
