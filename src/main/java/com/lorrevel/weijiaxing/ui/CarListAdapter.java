/*
 * Lists cart rows, each with a checkbox, and keeps modelList as the record of what is selected:
 * one CarChooseModel per row, at the same index as the row. The constructor fills modelList either
 * all unselected or, with allCheck, all selected after a stock check. Binding mirrors each row's
 * box from modelList. Toggling a box replaces that row's entry and reports the row's line price
 * through IsCheckOnClickListener, and CarFragment reads the selection through getFoodList.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.model.request.CarChooseModel;
import com.lorrevel.weijiaxing.net.model.response.CarModel;
import com.lorrevel.weijiaxing.util.PicUtils;

import java.util.ArrayList;
import java.util.List;

public class CarListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null, in which case modelList stays empty and getItemCount returns 0.
     */
    private List<CarModel> list;

    //是否全选
    private Boolean allCheck;
    //选中状态：num为-1表示未选，-2表示库存不足
    private List<CarChooseModel> modelList;


    private LayoutInflater inflater;

    public CarListAdapter(Context context, List<CarModel> list, boolean allCheck) {
        this.context = context;
        this.list = list;
        this.allCheck = allCheck;
        System.out.println("allCheck:"+allCheck);
        this.modelList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                CarChooseModel foodModel = new CarChooseModel();
                foodModel.food_id = list.get(i).food_id;
                foodModel.name = list.get(i).name;
                // Every row starts as unselected, whatever allCheck is; only the all-check branch
                // overwrites this.
                foodModel.num = -1;
                if (allCheck) {
                    System.out.println("全选");
                    // A row keeps its quantity only when num is at most inventory and inventory is
                    // above 0. Example: num 3 with inventory 2 gives -2, num 2 with inventory 2
                    // gives 2, and num 0 with inventory 0 gives -2.
                    if (list.get(i).num <= list.get(i).inventory) {
                        if (list.get(i).inventory == 0) {
                            foodModel.num = -2;
                        } else {
                            foodModel.num = list.get(i).num;
                        }
                    } else {
                        foodModel.num = -2;
                    }
                }
                // One entry is added per row, so modelList has the same size and order as list
                // from here on.
                modelList.add(foodModel);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_car_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int amount = 0;

        if (list != null) {
            amount = list.get(position).num;
        }
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // The box shows this row's selection. The listener of the row bound before is dropped
        // first, and the new one below is attached after, so this change is reported through none.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        // Checked for any value other than -1, so rows marked -2 for stock still show as checked.
        viewHolder.checkBox.setChecked(modelList.get(position).num != -1);
        PicUtils.loadWHRatioImage(context, list.get(position).cover, viewHolder.foodpic, 1.0f, 0.2f);
        viewHolder.food_name.setText(list.get(position).name);
        viewHolder.food_amount.setText("x" + String.valueOf(list.get(position).num));
        viewHolder.inventory.setText("剩余:" + String.valueOf(list.get(position).inventory));
        // Shows the line total. Example: a unit price of 2.5 and num 3 give 7.50.
        viewHolder.food_price.setText(String.format("%1$.2f", list.get(position).price * amount));
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    System.out.println("选中");
                    CarChooseModel model = new CarChooseModel();
                    model.food_id = list.get(position).food_id;
                    model.name = list.get(position).name;
                    // Same stock rule as the constructor, so a row with too little stock can be
                    // checked but is held as -2, and CarFragment then refuses the order.
                    if (list.get(position).num <= list.get(position).inventory) {
                        if (list.get(position).inventory == 0) {
                            model.num = -2;
                        } else {
                            model.num = list.get(position).num;
                        }
                    } else {
                        model.num = -2;
                    }
                    // Replaces the entry at the same index, so modelList never changes size after
                    // construction.
                    modelList.set(position, model);
                    if (isCheckOnClickListener != null) {
                        // The full line price is reported even for a -2 row, so the fragment's
                        // running total includes it.
                        isCheckOnClickListener.priceChange(list.get(position).price * list.get(position).num, 1);
                    }
                } else {
                    System.out.println("取消选中");
                    CarChooseModel model = new CarChooseModel();
                    model.food_id = list.get(position).food_id;
                    model.name = list.get(position).name;
                    // Unchecking always goes back to -1 and reports the same line price with 0, so
                    // the fragment subtracts exactly what it added.
                    model.num = -1;
                    modelList.set(position, model);
                    if (isCheckOnClickListener != null) {
                        isCheckOnClickListener.priceChange(list.get(position).price * list.get(position).num, 0);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView foodpic;
        TextView food_name;
        TextView food_price;
        TextView food_amount;
        TextView inventory;
        CheckBox checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            foodpic = (ImageView) itemView.findViewById(R.id.foodpic);
            food_name = (TextView) itemView.findViewById(R.id.food_name);
            food_price = (TextView) itemView.findViewById(R.id.food_price);
            food_amount = (TextView) itemView.findViewById(R.id.food_amount);
            inventory = (TextView) itemView.findViewById(R.id.inventory);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_checkbox);
        }

    }

    /**
     * Returns the adapter's own list, so toggles made after this call also show up in it.
     */
    public List<CarChooseModel> getFoodList() {
        return this.modelList;
    }

    /**
     * Null until set; toggles made before then still update modelList but report no price.
     */
    private IsCheckOnClickListener isCheckOnClickListener;

    public void setIsCheckOnClickListener(IsCheckOnClickListener isCheckOnClickListener) {
        this.isCheckOnClickListener = isCheckOnClickListener;
    }

    /**
     * price is unit price times quantity for one row; ischecked is 1 when the row was checked and
     * 0 when it was unchecked.
     */
    public interface IsCheckOnClickListener {
        void priceChange(double price, int ischecked);
    }
}
