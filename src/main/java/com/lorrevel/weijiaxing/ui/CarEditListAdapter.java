/*
 * Shows the editable cart in a RecyclerView: each row shows a food's picture, name, quantity and
 * line total, with plus, minus and delete buttons. Plus and minus change the displayed quantity,
 * the model's num and the line total together, then send the new quantity to the server. Delete
 * hands the car_id to the registered DeleteCarClick listener and removes the row locally; nothing
 * is removed when no listener is set.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.base.BaseResponse;
import com.lorrevel.weijiaxing.net.callback.CallBack;
import com.lorrevel.weijiaxing.net.manager.StoreNetManager;
import com.lorrevel.weijiaxing.net.model.request.EditCarRequest;
import com.lorrevel.weijiaxing.net.model.response.CarModel;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.util.ToastUtils;

import java.util.List;

public class CarEditListAdapter extends RecyclerView.Adapter{

    /**
     * Held by reference, so removals and quantity changes write into the caller's list.
     */
    private List<CarModel> list;
    private LayoutInflater inflater;
    private Context context;
    private DeleteCarClick deleteCarClick;

    public CarEditListAdapter(Context context, List<CarModel> list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_car_editlist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        PicUtils.loadWHRatioImage(context,list.get(position).cover,viewHolder.foodpic,1.f,0.2f);
        viewHolder.food_name.setText(list.get(position).name);
        viewHolder.amount.setText(String.valueOf(list.get(position).num));
        // The line total is price times quantity with two decimals, for example price 12.5 and num
        // 3 give "37.50".
        viewHolder.food_price.setText(String.format("%1$.2f",list.get(position).price*list.get(position).num));
        // position is captured at bind time, so after a removal the rows that moved are rebound
        // through notifyItemRangeChanged to refresh their captured positions.
        viewHolder.editbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteCarClick != null){
                    deleteCarClick.deleteItem(list.get(position).car_id);
                    // The server-side delete is left to the listener; here the item is dropped and
                    // the following rows are told to rebind. With 5 items and position 1 deleted,
                    // the list holds 4 and the range count is 4 - 1 + 1 = 4.
                    list.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position,
                            (list.size() - position + 1));
                }
            }
        });
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current quantity comes from the displayed text; the model's num follows it,
                // so a rebind after a delete shows it.
                int amount = Integer.parseInt(viewHolder.amount.getText().toString());
                // Quantity cannot go past the item's inventory: at 3 of 3, plus shows a stock
                // warning and nothing changes.
                if(amount>=list.get(position).inventory){
                    ToastUtils.show(context,"库存不足");
                }else{
                    amount += 1;
                    viewHolder.amount.setText(String.valueOf(amount));
                    list.get(position).num = amount;
                    viewHolder.food_price.setText(String.format("%1$.2f", list.get(position).price*amount));
                    // The row already shows the new amount whatever the server answers; both
                    // callbacks are empty.
                    StoreNetManager.Instance.carEdit(new EditCarRequest(list.get(position).car_id,amount), new CallBack<BaseResponse>(context) {
                        @Override
                        protected void onSuccess(BaseResponse result) {

                        }

                        @Override
                        protected void onFailure(int code) {

                        }
                    });

                }
            }
        });
        viewHolder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int amount = Integer.parseInt(viewHolder.amount.getText().toString());
                // Quantity never goes below 1; removing the item takes the delete button.
                if(amount<=1){
                    ToastUtils.show(context,"数量不能为0，请直接删除商品");
                }else{
                    amount -= 1;
                    viewHolder.amount.setText(String.valueOf(amount));
                    list.get(position).num = amount;
                    viewHolder.food_price.setText(String.format("%1$.2f", list.get(position).price*amount));
                    StoreNetManager.Instance.carEdit(new EditCarRequest(list.get(position).car_id,amount), new CallBack<BaseResponse>(context) {
                        @Override
                        protected void onSuccess(BaseResponse result) {

                        }

                        @Override
                        protected void onFailure(int code) {

                        }
                    });
                }
            }
        });





    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }

    //加减按钮 每行商品数量
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView foodpic;
        TextView food_name;
        TextView food_price;
        TextView amount;
        Button editbtn;
        Button add;
        Button sub;
        /**
         * Looks up each row view once, so binding does not search the layout again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            foodpic = (ImageView) itemView.findViewById(R.id.foodpic);
            food_name = (TextView) itemView.findViewById(R.id.food_name);
            food_price = (TextView) itemView.findViewById(R.id.food_price);
            amount =(TextView) itemView.findViewById(R.id.food_amount);
            editbtn = (Button) itemView.findViewById(R.id.editbtn);
            add = (Button) itemView.findViewById(R.id.car_foodcount_add);
            sub = (Button) itemView.findViewById(R.id.car_foodcount_sub);
        }
    }

    /**
     * Delete taps do nothing until this is set.
     */
    public void setDeleteCarClick(DeleteCarClick deleteCarClick){
        this.deleteCarClick = deleteCarClick;
    }
    public interface DeleteCarClick{
        public void deleteItem(int car_id);
    }

}
