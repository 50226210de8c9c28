/*
 * Adapts a list of FoodModel items to preview rows that show picture, name, ordered count,
 * remaining stock and price. The constructor also builds the per-food entries an order is made
 * from. Those entries are computed once from the list passed in, while rows read the list each
 * time they are bound.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.model.request.OrderFoodModel;
import com.lorrevel.weijiaxing.net.model.response.FoodModel;
import com.lorrevel.weijiaxing.util.PicUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the order's food rows and records an OrderFoodModel for each row, which getFoodList
 * hands out for the order.
 */
public class OrderPreviewAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FoodModel> list;
    private LayoutInflater inflater;

    public OrderPreviewAdapter(Context context, List<FoodModel> list) {
        this.context = context;
        this.list = list;

        inflater = LayoutInflater.from(context);
        foodList = new ArrayList<>();
        // A null list leaves foodList empty, which matches getItemCount returning 0.
        if (list != null) {
            for (int position = 0; position < list.size(); position++) {
                //订单实体类
                OrderFoodModel orderFoodModel = new OrderFoodModel();
                orderFoodModel.food_id = list.get(position).food_id;
                // Out-of-stock foods are recorded with a count of 0 while their row still shows
                // the chosen count: inventory 0 and num 3 give an entry of 0 but a row reading x3.
                if (list.get(position).inventory == 0) {
                    orderFoodModel.num = 0;
                } else
                    orderFoodModel.num = list.get(position).num;

                foodList.add(orderFoodModel);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_orderpreview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Rows read from list by position, so row i and foodList entry i describe the same food.
        PicUtils.loadWHRatioImage(context, list.get(position).cover, myViewHolder.food_pic, 1f, 0.2f);
        myViewHolder.food_name.setText(list.get(position).name);
        myViewHolder.food_count.setText("x" + String.valueOf(list.get(position).num));
        myViewHolder.inventory.setText("剩余：" + String.valueOf(list.get(position).inventory));
        myViewHolder.food_price.setText(String.valueOf(list.get(position).price));
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the five row views, looked up once per inflated item, so binding a row does no further
     * lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView food_pic;
        TextView food_name;
        TextView food_count;
        TextView food_price;
        TextView inventory;

        public MyViewHolder(View itemView) {
            super(itemView);
            food_pic = (ImageView) itemView.findViewById(R.id.order_food_pic);
            food_name = (TextView) itemView.findViewById(R.id.order_food_name);
            food_count = (TextView) itemView.findViewById(R.id.order_foodcount);
            food_price = (TextView) itemView.findViewById(R.id.order_food_price);
            inventory = (TextView) itemView.findViewById(R.id.order_inventory);
        }
    }

    //保存订单食物
    private List<OrderFoodModel> foodList;

    /**
     * Returns the live list filled by the constructor: one entry per row, in row order.
     */
    public List<OrderFoodModel> getFoodList() {
        return foodList;
    }
}
