/*
 * This adapter lists recycling pickups, one row per DPackageInfoModel, showing the user's mobile
 * number and pickup address with fixed labels. The status given to the constructor applies to
 * every row. With status 0, tapping a row opens EnvironmentBackActivity for that item's repack_id
 * with isDelivery set to true. With any other status, the tap only shows a toast.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.DPackageInfoModel;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.List;

public class EnvironmentDeliveryAdapter extends BasePageListAdapter<DPackageInfoModel> {
    /**
     * The value is fixed when the adapter is built and is read on every row tap. Only 0 lets a row
     * open the detail screen.
     */
    private int status;

    public EnvironmentDeliveryAdapter(final Context context, final List<DPackageInfoModel> data, final int status) {
        super(context, data);
        this.status = status;
    }

    @Override
    public void setItemResourceId() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dpackage_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewholder = (MyViewHolder) holder;

        // Mobile and address get a fixed label prefix; a missing one shows the bare label, so a
        // recycled row keeps no earlier item's value.
        if (!ValidationUtils.isNullOrEmpty(data)) {
            if (!ValidationUtils.isNullOrEmpty(data.get(position).mobile)) {
                viewholder.mUserMobile.setText("用户手机：" + data.get(position).mobile);
            } else {
                viewholder.mUserMobile.setText("用户手机：");
            }
            if (!ValidationUtils.isNullOrEmpty(data.get(position).address)) {
                viewholder.mBackAddress.setText("回收地址：" + data.get(position).address);
            } else {
                viewholder.mBackAddress.setText("回收地址：");
            }

            // The listener is set again on every bind, so a recycled row always opens the item at
            // the position it was last bound to.
            viewholder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (status == 0) {
                        Intent intent = new Intent(context, EnvironmentBackActivity.class);
                        // repack_id identifies the item to the opened screen, and isDelivery is
                        // always true from this list.
                        intent.putExtra("repack_id", data.get(position).repack_id);
                        intent.putExtra("isDelivery", true);
                        context.startActivity(intent);
                    } else {
                        ToastUtils.show(context, "提交已完成");
                    }
                }
            });

        }
    }

    @Override
    public void distributeData(final ItemViewHolder viewHolder, final DPackageInfoModel data) {

    }

    /**
     * Holds the two text rows and the clickable container, filled by ButterKnife.bind in the
     * constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.user_mobile)
        TextView mUserMobile;
        @Bind(R.id.back_address)
        TextView mBackAddress;
        @Bind(R.id.container)
        LinearLayout mContainer;

        public MyViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
