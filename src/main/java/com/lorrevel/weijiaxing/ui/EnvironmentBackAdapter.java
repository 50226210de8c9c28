/*
 * This adapter shows a list of packages in a RecyclerView, one row per item of the inherited data
 * list. Each row shows the name, a quantity prefixed with "x" and a price. The isDelivery flag,
 * fixed in the constructor, decides whether the quantity comes from package_num or from num. Three
 * getters turn the whole list into parallel lists of ids, counts and prices for whoever submits
 * the selection.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.PackageListModel;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentBackAdapter extends BasePageListAdapter<PackageListModel> {
    /**
     * When true, rows show package_num as the quantity, and when false they show num. It is set
     * once in the constructor and applies to every row.
     */
    private boolean isDelivery;

    public EnvironmentBackAdapter(final Context context, final List<PackageListModel> data, final boolean isDelivery) {
        super(context, data);
        this.isDelivery = isDelivery;
    }

    /**
     * Left empty because rows are inflated directly in onCreateViewHolder, not through the base
     * class's item resource.
     */
    @Override
    public void setItemResourceId() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_environment_back, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder viewholder = (MyViewHolder) holder;
        // Nothing is bound when the list is null or empty. Each field below is written only when
        // it has a value.
        if (!ValidationUtils.isNullOrEmpty(data)) {

            if (!ValidationUtils.isNullOrEmpty(data.get(position).name)) {
                viewholder.mName.setText(data.get(position).name);
            }
            if (isDelivery) {
                if (!ValidationUtils.isNullOrEmpty(data.get(position).package_num)) {
                    viewholder.mNum.setText("x" + data.get(position).package_num);
                }
            } else {
                if (!ValidationUtils.isNullOrEmpty(data.get(position).num)) {
                    viewholder.mNum.setText("x" + data.get(position).num);
                }
            }
            if (!ValidationUtils.isNullOrEmpty(data.get(position).price)) {
                viewholder.mSum.setText(String.valueOf(data.get(position).price));
            }
        }
    }

    @Override
    public void distributeData(final ItemViewHolder viewHolder, final PackageListModel data) {

    }

    /**
     * The ids, counts and prices cover every item in data in list order. The row checkbox is not
     * read, so the three lists line up by index. For example, two items give ids [a, b], counts
     * [numA, numB] and prices [pA, pB].
     */
    public List<Integer> getChildCheckId() {
        List<Integer> ids = new ArrayList<>();
        for (PackageListModel datas: data){
            ids.add(datas.package_id);
        }
        return ids;
    }
    /**
     * This always uses num, whatever the isDelivery setting.
     */
    public List<Integer> getChildCheckNum() {
        List<Integer> nums = new ArrayList<>();
        for (PackageListModel datas: data){
            nums.add(datas.num);
        }
        return nums;
    }
    public List<Double> getChildCheckPrice() {
        List<Double> prices = new ArrayList<>();
        for (PackageListModel datas: data){
            prices.add(datas.price);
        }
        return prices;
    }
    /**
     * Holds the four row views, filled by ButterKnife.bind in the constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.child_select)
        CheckBox mChildSelect;
        @Bind(R.id.num)
        TextView mNum;
        @Bind(R.id.sum)
        TextView mSum;
        @Bind(R.id.name)
        TextView mName;
        public MyViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }




}
