/*
 * Fills one order row of a paged list. A switch on the order status sets the status label and the
 * text, visibility and click action of the two buttons, btn and check_gogis. The summary fields
 * are then written, and the line-item container is rebuilt from detail_list. Cancel and
 * confirm-receipt first show a non-cancelable dialog and call OrderNetManager only after the user
 * confirms, and their success reloads the list through the owning fragment's init(). Pay,
 * logistics and review actions open other activities with order_id extras.
 */
package com.lorrevel.weijiaxing.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.OrderNetManager;
import com.lorrevel.weijiaxing.net.model.request.SeeLogisRequest;
import com.lorrevel.weijiaxing.net.model.response.OrderModel;
import com.lorrevel.weijiaxing.net.model.transmit.FoodsData;
import com.lorrevel.weijiaxing.net.model.transmit.Foodsdetail;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.RoundAngleImageView;

import java.util.List;

public class OrderManageAdapter extends BasePageListAdapter<OrderModel> {
    /**
     * Used only to call init() after a successful cancel or receipt confirmation, so the list
     * reloads with the new status.
     */
    private OrderManageFragment fragment;
    /**
     * This is a field, not a local, so it persists between calls. An item with an empty unit name
     * reuses the suffix set by the last item that had one, even from an earlier row.
     */
    private String unit_name;

    public OrderManageAdapter(Context context, List<OrderModel> data, OrderManageFragment fragment) {
        super(context, data);
        this.fragment = fragment;
    }

    @Override
    public void setItemResourceId() {
        this.itemResourceId = R.layout.item_order_mange;
    }

    @Override
    public void distributeData(BasePageListAdapter<OrderModel>.ItemViewHolder viewHolder, final OrderModel data) {
        TextView orderN = (TextView) viewHolder.getView(R.id.order_sn);
        TextView goodsN = (TextView) viewHolder.getView(R.id.goods_number);
        TextView Status = (TextView) viewHolder.getView(R.id.status);
        TextView Date = (TextView) viewHolder.getView(R.id.date);
        TextView priceAll = (TextView) viewHolder.getView(R.id.price_all);
        TextView remark = (TextView) viewHolder.getView(R.id.remark);
        TextView carriage = (TextView) viewHolder.getView(R.id.carriage);
        TextView coupons = (TextView) viewHolder.getView(R.id.coupons);

        TextView check_gogis = (TextView) viewHolder.getView(R.id.check_gogis);
        TextView btn = (TextView) viewHolder.getView(R.id.btn);
        LinearLayout container = (LinearLayout) viewHolder.getView(R.id.container);
        // 1 is awaiting payment, 2 awaiting receipt, 3 awaiting review, 4 completed, 5 cancelled
        // by the user and 6 cancelled by payment timeout. Any other status changes neither the
        // label nor the buttons, so they keep their earlier text and listeners.
        switch (data.status) {
            case 1:
                Status.setText("待付款");
                btn.setText("付款");
                check_gogis.setVisibility(View.VISIBLE);
                check_gogis.setText("取消订单");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The payment screen gets the total price and order id as extras.
                        Intent intent = new Intent(context, OrderPayActivity.class);
                        intent.putExtra("priceAll", data.total_price);
                        intent.putExtra("order_id", data.order_id);
                        context.startActivity(intent);
                    }
                });
                check_gogis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.add_dialog);
                        View hintView = View.inflate(context, R.layout.dialog_common_message, null);
                        // With cancelable off, the back key and outside touches do not close the
                        // dialog, so only its cancel or confirm buttons dismiss it.
                        builder.setCancelable(false);
                        builder.setView(hintView);
                        final Dialog dialog = builder.create();
                        dialog.show();
                        TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                        TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                        TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
                        nickname.setText("是否取消订单？");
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
                                // The dialog closes before the request. The request wraps only the
                                // order id, success reloads the list, and failure leaves the row
                                // unchanged.
                                OrderNetManager.Instance.orderCancel(new SeeLogisRequest(data.order_id), new CallBack<BaseResponse>(context) {
                                    @Override
                                    protected void onSuccess(BaseResponse result) {
                                        fragment.init();
                                    }

                                    @Override
                                    protected void onFailure(int code) {

                                    }
                                });
                            }
                        });

                    }
                });
                break;
            case 2:
                Status.setText("待收货");
                btn.setText("确认收货");
                check_gogis.setVisibility(View.VISIBLE);
                check_gogis.setText("查看物流");
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same confirm-dialog pattern as cancelling, but calls
                        // orderConfirm to mark the order received.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.add_dialog);
                        View hintView = View.inflate(context, R.layout.dialog_common_message, null);
                        builder.setCancelable(false);
                        builder.setView(hintView);
                        final Dialog dialog = builder.create();
                        dialog.show();
                        TextView nickname = (TextView) hintView.findViewById(R.id.nick_name);
                        TextView cancel = (TextView) hintView.findViewById(R.id.cancel);
                        TextView confirm = (TextView) hintView.findViewById(R.id.confirm);
                        nickname.setText("是否确定收货？");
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
                                OrderNetManager.Instance.orderConfirm(new SeeLogisRequest(data.order_id), new CallBack<BaseResponse>(context) {

                                    @Override
                                    protected void onSuccess(BaseResponse result) {
                                        fragment.init();
                                    }

                                    @Override
                                    protected void onFailure(int code) {

                                    }
                                });
                            }
                        });
                    }
                });
                check_gogis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The secondary button here opens logistics tracking for this order.
                        Intent intent = new Intent(context, LogisTrackActivity.class);
                        intent.putExtra("order_id", data.order_id);
                        context.startActivity(intent);
                    }
                });
                break;
            case 3:
                Status.setText("待评价");
                check_gogis.setVisibility(View.VISIBLE);
                // food_comment 0 means the goods have not been reviewed yet. Any other value shows
                // the reviewed label with no click action.
                if (data.food_comment == 0) {
                    btn.setText("商品评价");
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The review screen needs the item list packed into FoodsData. An
                            // empty or null list shows a "no goods data" toast instead.
                            if (!ValidationUtils.isNullOrEmpty(data.detail_list)) {
                                FoodsData foodsData = Foodsdetail.getFoodsData(data.detail_list);
                                Intent intent = new Intent(context, GoodsCommentActivity.class);
                                intent.putExtra("order_id", data.order_id);
                                intent.putExtra("foodsData", foodsData);
                                context.startActivity(intent);
                            } else {
                                ToastUtils.show(context, "木有商品数据");
                            }

                        }
                    });
                } else {
                    btn.setText("商品已评价");
                    // Clearing the listener keeps an action from an earlier binding from firing on
                    // an already reviewed order.
                    btn.setOnClickListener(null);
                }
                // sender_comment 0 means the service has not been reviewed. The review screen is
                // opened with flag set to false.
                if (data.sender_comment == 0) {
                    check_gogis.setText("服务评价");
                    check_gogis.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ServiceCommentActivity.class);
                            intent.putExtra("order_id", data.order_id);
                            intent.putExtra("flag", false);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    check_gogis.setText("服务已评价");
                    check_gogis.setOnClickListener(null);
                }
                break;
            case 4:
                Status.setText("已完成");
                btn.setText("已完成");
                // Final states hide the secondary button and leave btn as a label with no action.
                check_gogis.setVisibility(View.GONE);
                btn.setOnClickListener(null);
                break;
            case 5:
                Status.setText("已取消");
                btn.setText("用户取消");
                check_gogis.setVisibility(View.GONE);
                btn.setOnClickListener(null);
                break;
            case 6:
                Status.setText("已取消");
                btn.setText("支付超时");
                check_gogis.setVisibility(View.GONE);
                btn.setOnClickListener(null);
                break;
        }
        // Each summary field below is written only when its value is non-empty, so otherwise the
        // view keeps its previous text. The remark is the one field that always gets a fallback.
        if (!ValidationUtils.isNullOrEmpty(data.order_sn)) {
            orderN.setText(data.order_sn);
        }
        if (!ValidationUtils.isNullOrEmpty(data.food_size)) {
            goodsN.setText("共" + data.food_size + "件商品\t总价：");
        }
        if (!ValidationUtils.isNullOrEmpty(data.total_price)) {
            priceAll.setText("￥" + String.valueOf(data.total_price));
        }
        if (!ValidationUtils.isNullOrEmpty(data.create_time)) {
            // create_time is in seconds. Multiplying by 1000L forces long arithmetic, so
            // 1,500,000,000 becomes 1,500,000,000,000 ms without int overflow.
            Date.setText(TimeUtil.getFriendTime(data.create_time * 1000L, 0));
        }
        if (!ValidationUtils.isNullOrEmpty(data.remark)) {
            remark.setText("用户备注：" + data.remark);
        } else {
            remark.setText("用户备注：无");
        }
        if (!ValidationUtils.isNullOrEmpty(data.carriage)) {
            carriage.setText("￥" + String.valueOf(data.carriage));
        }
        // Only an exact zero shows "none". Other values are shown as the raw number, without the ￥
        // prefix used for prices.
        if (data.package_price == 0.00) {
            coupons.setText("无");
        } else {
            coupons.setText(String.valueOf(data.package_price));
        }

        // The container is emptied before the items are added, so rebinding a row does not stack a
        // second copy of its items.
        container.removeAllViews();
        if (data.detail_list != null) {
            for (int i = 0; i < data.detail_list.size(); i++) {
                View view = View.inflate(context, R.layout.item_order_detail, null);
                TextView price = (TextView) view.findViewById(R.id.price);
                TextView Dprice = (TextView) view.findViewById(R.id.dis_price);
                TextView Num = (TextView) view.findViewById(R.id.num);
                TextView goodsName = (TextView) view.findViewById(R.id.goods_name);
                RoundAngleImageView goodsIm = (RoundAngleImageView) view.findViewById(R.id.goods_image);
                if (!ValidationUtils.isNullOrEmpty(data.detail_list.get(i).unit_name)) {
                    unit_name = "/" + data.detail_list.get(i).unit_name;
                }
                if (!ValidationUtils.isNullOrEmpty(data.detail_list.get(i).format)) {
                    // The price text is the format plus the unit suffix, so format "500g" with
                    // unit "box" shows "500g/box".
                    price.setText(data.detail_list.get(i).format + unit_name);
                }
                if (!ValidationUtils.isNullOrEmpty(data.detail_list.get(i).price)) {
                    Dprice.setText("￥" + data.detail_list.get(i).price);
                }
                if (!ValidationUtils.isNullOrEmpty(data.detail_list.get(i).num)) {
                    Num.setText("x" + data.detail_list.get(i).num);
                }
                if (!ValidationUtils.isNullOrEmpty(data.detail_list.get(i).name)) {
                    goodsName.setText(data.detail_list.get(i).name);
                }
                if (!ValidationUtils.isNullOrEmpty(data.detail_list.get(i).cover)) {
                    // The image loads only when a cover is present, so otherwise the view keeps
                    // its layout default.
                    PicUtils.loadOriImage(context, data.detail_list.get(i).cover, goodsIm);
                }
                container.addView(view);
            }
        }

    }

}
