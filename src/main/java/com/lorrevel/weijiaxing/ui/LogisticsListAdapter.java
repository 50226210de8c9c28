/*
 * Shows paged order rows with one checkbox each and keeps the row checkboxes, a shared select-all
 * box and a subtotal label in step. The fragment passes in the select-all box and the subtotal
 * view, and binding reads the fragment's status field. Each row's isCheck flag in the data list
 * records selection, and getGoodsCheckId turns it into order ids for the fragment's confirm
 * action. Ticking select-all marks every row and redraws. Changing a row updates the subtotal and
 * sets select-all to match, and flag tells the select-all listener not to clear every row when
 * that change comes from a row.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.ListModel;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticsListAdapter extends BasePageListAdapter<ListModel> {
    private CheckBox allSelect;
    private TextView subotal;
    private LogisticsListFragment fragment;

    /**
     * Raised by a row listener just before it clears select-all while some rows stay checked, so
     * the select-all listener resets it and returns without unchecking those rows.
     */
    private boolean flag = false;

    /**
     * Stays true after select-all is ticked until select-all is cleared, by the user or by a row;
     * while true, every bound row is shown checked.
     */
    private boolean allCheck;

    /**
     * items may be null, as the fragment passes it; getItemCount then reports zero rows.
     */
    public LogisticsListAdapter(Context context, List<ListModel> items, LogisticsListFragment fragment, CheckBox allSelect, TextView subotal) {
        super(context, items);
        this.fragment = fragment;
        this.allSelect = allSelect;
        this.subotal = subotal;
    }

    /**
     * Left empty because onCreateViewHolder inflates item_logistics_detail directly.
     */
    @Override
    public void setItemResourceId() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logistics_detail, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewholder = (MyViewHolder) holder;

        // A new listener replaces the previous one on each bind; every instance reads the same
        // data list, flag and allCheck and ignores position, so they all behave alike.
        allSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    flag = false;
                    allCheck = true;
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).isCheck = true;
                    }
                } else {
                    // A row cleared select-all while other rows stay checked: those rows keep
                    // their state and only allCheck drops.
                    if (flag) {
                        flag = false;
                        allCheck = false;
                        return;
                    }
                    allCheck = false;
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).isCheck = false;
                    }
                }
                notifyDataSetChanged();
            }
        });
        if (allCheck) {
            viewholder.mChildSelect.setChecked(true);
        }

        // Row checkboxes are shown when the fragment's status is "1", the value init sets for type
        // 0; send_status below can still change visibility.
        if (fragment.status.equals("1"))
            viewholder.mChildSelect.setVisibility(View.VISIBLE);

        viewholder.mChildSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                data.get(position).isCheck = isChecked;
                // Counts every checked row, e.g. 3 of 10 checked shows 小计：3单.
                subotal.setText("小计：" + getGoodsCheckCount() + "单");
                // When not every row is checked, select-all is cleared; if one row is still
                // checked, flag is raised first so the select-all listener leaves the other rows
                // checked, and with none checked the listener clears rows that are already clear.
                if (!getIsAllCheck()) {
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isCheck) {
                            flag = true;
                            allSelect.setChecked(false);
                            return;
                        }

                    }
                    allSelect.setChecked(false);
                    return;
                } else {
                    // Every row is checked, so ticking select-all makes its listener mark all rows
                    // (already true) and redraw.
                    allSelect.setChecked(true);

                }
            }
        });

        // Set after the row listener is attached, so if the checked state changes here that
        // listener runs and refreshes the subtotal and select-all from the data.
        viewholder.mChildSelect.setChecked(data.get(position).isCheck);
        if (!ValidationUtils.isNullOrEmpty(data.get(position).order_sn)) {
            viewholder.mOrderSn.setText(data.get(position).order_sn);
        }
        // Delivery status 0x01 shows the member's mobile and 0x02 the row's remobile; any other
        // value leaves the phone text untouched.
        switch (PrefHelper.getDeliveryStatus(context)) {
            case 0x01:
                if (!ValidationUtils.isNullOrEmpty(data.get(position).member.mobile)) {
                    viewholder.mClientPhone.setText(data.get(position).member.mobile);
                }
                break;
            case 0x02:
                if (!ValidationUtils.isNullOrEmpty(data.get(position).remobile)) {
                    viewholder.mClientPhone.setText(data.get(position).remobile);
                }
                break;
            default:
                break;


        }
        // send_status 0 is packing (checkbox hidden when delivery status is 0x01), 1 is shipped
        // from the main warehouse (checkbox shown), 2 is signed by the courier, and any other
        // value shows signed.
        if (!ValidationUtils.isNullOrEmpty(data.get(position).send_status)) {
            switch (data.get(position).send_status) {
                case 0:
                    viewholder.mStatus.setText("订单打包");
                    if (PrefHelper.getDeliveryStatus(context) == 0x01) {
                        viewholder.mChildSelect.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    viewholder.mStatus.setText("订单从总仓库出货");
                    viewholder.mChildSelect.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    viewholder.mStatus.setText("物流员签收");
                    break;
                default:
                    viewholder.mStatus.setText("订单已签收");
                    break;
            }
        }

    }

    /**
     * Left empty: rows are bound in onBindViewHolder instead.
     */
    @Override
    public void distributeData(ItemViewHolder viewHolder, ListModel data) {
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Holds one row's views, filled by ButterKnife from the row layout when constructed.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        //复选框
        @Bind(R.id.child_select)
        CheckBox mChildSelect;
        //订单号
        @Bind(R.id.order_sn)
        TextView mOrderSn;
        //客户电话
        @Bind(R.id.client_phone)
        TextView mClientPhone;
        //当前订单的状态
        @Bind(R.id.status)
        TextView mStatus;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Collects order_id of each checked row in list order via Integer.valueOf; returns an empty
     * list when nothing is checked, which onClick treats as nothing selected.
     */
    public List<Integer> getGoodsCheckId() {
        List<Integer> checkedIds = new ArrayList<>();
        for (ListModel goods : data) {
            if (goods.isCheck) {
                checkedIds.add(Integer.valueOf(goods.order_id));
            }
        }
        return checkedIds;
    }

    /**
     * 获取被选中商品的数量
     */
    public int getGoodsCheckCount() {
        int mSumCount = 0;
        for (ListModel goods : data) {
            if (goods.isCheck) {
                mSumCount++;
            }
        }
        return mSumCount;
    }

    /**
     * True only when no row is unchecked, so an empty list also counts as all checked.
     */
    public boolean getIsAllCheck() {
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isCheck) {
                return false;
            }
        }
        return true;
    }

}
