/*
 * Shows products in a RecyclerView: each row displays a cover image, name, a special or recommend
 * badge, format/unit, price and stock, plus an add-to-cart button. The caller supplies the list
 * and, optionally, an OnGoodItemClickListener. onBindViewHolder stores each product's food_id as
 * the row view's tag, and the row click handler created in onCreateViewHolder reads that tag back
 * to report the product. The cart button builds a one-item CarFoodModel list with quantity 1 and
 * hands it to CarAdd.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.model.request.CarFoodModel;
import com.lorrevel.weijiaxing.net.model.response.FoodModel;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表适配器
 */
public class FoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<FoodModel> list;
    private LayoutInflater inflater;
    private OnGoodItemClickListener onGoodItemClickListener;

    public FoodListAdapter(Context context, List<FoodModel> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ attributes are not resolved against
        // the RecyclerView.
        View v = inflater.inflate(R.layout.store_good_item, null);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. The int cast relies on onBindViewHolder having set an
                // Integer food_id tag on this view before any click.
                if (null != onGoodItemClickListener)
                    onGoodItemClickListener.onItemClick((int) v.getTag());
            }
        });

        return new ViewHolder(v);
    }

    public void setOnGoodItemClickListener(OnGoodItemClickListener onGoodItemClickListener) {
        this.onGoodItemClickListener = onGoodItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PicUtils.loadWHRatioImage(context, list.get(position).cover, viewHolder.itempic, 1.0f, 0.5f);
        viewHolder.food_name.setText(list.get(position).name);

        // Discount takes priority: a product with both is_discount and is_recommend equal to 1
        // shows only the special badge. The GONE branch keeps a recycled row from showing an
        // earlier product's badge.
        if (list.get(position).is_discount == 1) {
            viewHolder.good_type.setImageResource(R.mipmap.bg_store_special);
            viewHolder.good_type.setVisibility(View.VISIBLE);
        } else if (list.get(position).is_recommend == 1) {
            viewHolder.good_type.setImageResource(R.mipmap.bg_store_recommmend);
            viewHolder.good_type.setVisibility(View.VISIBLE);
        } else {
            viewHolder.good_type.setVisibility(View.GONE);
        }
        // Joins format and unit with a slash, e.g. format 500g and unit_name box show 500g/box.
        viewHolder.price1.setText(list.get(position).format + "/" + list.get(position).unit_name);
        viewHolder.price2.setText("¥" + String.valueOf(list.get(position).price));
        viewHolder.inventory.setText("剩余" + String.valueOf(list.get(position).inventory));

        // Each bind replaces the button's listener. The final position is captured, so a click
        // reads the product bound at that position.
        viewHolder.addToCar.setOnClickListener(new View.OnClickListener() {     //加入购物车
            @Override
            public void onClick(View v) {
                int food_id = list.get(position).food_id; //获取到当前商品的food_id
                List<CarFoodModel> foods = new ArrayList<>();
                CarFoodModel carFoodModel = new CarFoodModel();
                carFoodModel.food_id = food_id;
                carFoodModel.num = 1;
                foods.add(carFoodModel);
                CarAdd carAdd = new CarAdd(context, foods);
                carAdd.addToCar();
            }
        });

        // This tag is what the row click listener sends as food_id, so it must be set on every
        // bind.
        viewHolder.itemView.setTag(list.get(position).food_id);


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == list ? 0 : list.size();
    }

    /**
     * Fields are package-private because the generated ViewBinder assigns them directly when the
     * constructor calls ButterKnife.bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.itempic)
        RoundAngleImageView itempic;
        @Bind(R.id.good_type)
        ImageView good_type;
        @Bind(R.id.item_tv)
        TextView food_name;
        @Bind(R.id.price1)
        TextView price1;
        @Bind(R.id.price2)
        TextView price2;
        @Bind(R.id.inventory)
        TextView inventory;
        @Bind(R.id.addToShoppingCar)
        TextView addToCar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked product's food_id, not its adapter position.
     */
    public interface OnGoodItemClickListener {
        void onItemClick(int food_id);
    }

}
