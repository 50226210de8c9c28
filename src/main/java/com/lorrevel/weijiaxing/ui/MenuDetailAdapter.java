/*
 * Shows a menu's set-meal foods and its loose foods in one RecyclerView, and sends either group to
 * the cart. Rows are placed purely by arithmetic on num_suit (S) and num_bulk (B): a title, S set
 * items, the set cart row, a title, B loose items, then the loose cart row. Tapping a loose item's
 * remove button shrinks bulkList.food_list, num_bulk and blukPrice and renotifies the rows below
 * it. Each cart row's button turns its list into CarFoodModel entries and passes them to
 * CarAdd.addToCar.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.model.request.CarFoodModel;
import com.lorrevel.weijiaxing.net.model.response.FoodModel;
import com.lorrevel.weijiaxing.net.model.response.MenuDetailResponse;
import com.lorrevel.weijiaxing.util.ToastUtils;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuDetailAdapter extends RecyclerView.Adapter {

    /**
     * View types returned by getItemViewType; onCreateViewHolder maps each one to a layout and a
     * holder.
     */
    private final static int TYPE_TITLE=0;
    private final static int TYPE_SUITITEM=1;
    private final static int TYPE_BLUKITEM=2;
    private final static int TYPE_CAR=3;


    private MenuDetailResponse.object suitList;//套菜
    private MenuDetailResponse.object bulkList;//散盘
    private List<FoodModel> curBulkList;//已选散盘
    /**
     * Starts at bulkList.total_price; each removal subtracts the removed item's price × num.
     */
    private double blukPrice;//散盘总价
    private LayoutInflater inflater;
    private Context context;
    /**
     * Row counts that drive every position calculation; num_bulk changes when a loose item is
     * removed.
     */
    private int num_suit;
    private int num_bulk;




    public MenuDetailAdapter(Context context, MenuDetailResponse.object suitList, MenuDetailResponse.object bulkList) {
        this.context=context;
        this.suitList = suitList;
        this.bulkList = bulkList;
        // With no bulkList the price stays 0 and both counts fall back to 0 below; a null
        // food_list also gives a count of 0.
        blukPrice=0;
        if(bulkList!=null){
          blukPrice=bulkList.total_price;
          curBulkList=bulkList.food_list;
        }else{
            curBulkList=new ArrayList<>();
        }
        inflater=LayoutInflater.from(context);
        num_bulk=0;
        num_suit=0;
        if(!ValidationUtils.isNullOrEmpty(suitList)){
            if(suitList.food_list!=null)
            num_suit=suitList.food_list.size();
        }
        if(!ValidationUtils.isNullOrEmpty(bulkList)){
            if(bulkList.food_list!=null)
            num_bulk=bulkList.food_list.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      RecyclerView.ViewHolder holder=null;
      View view;
      // viewType picks both the layout and the holder class.
      if(viewType==TYPE_TITLE) {
          view = inflater.inflate(R.layout.title_menudetail, parent, false);
          holder = new TitleVieHolder(view);
      }else if(viewType==TYPE_SUITITEM){
          view = inflater.inflate(R.layout.items_menudetai, parent, false);
          holder = new SuitItemViewHolder(view);
      }else if(viewType==TYPE_BLUKITEM){
          view = inflater.inflate(R.layout.item_menudetail, parent, false);
          holder = new BlukItemViewHolder(view);
      }else if(viewType==TYPE_CAR){
          view = inflater.inflate(R.layout.car_menudetail, parent, false);
          holder = new CarViewHolder(view);
      }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof TitleVieHolder){
            TitleVieHolder vieHolder=(TitleVieHolder)holder;

            // RecyclerView reuses holders, so visibility is reset before deciding; otherwise a
            // title hidden for an empty group could stay hidden on another binding.
            vieHolder.itemView.setVisibility(View.VISIBLE);
            if(position==0){
                vieHolder.title.setText("套菜");
                if(num_suit==0){
                    vieHolder.itemView.setVisibility(View.GONE);
                }
            }
            // The second title sits at S + 2, after the set items and the set cart row; S = 2 puts
            // it at 4.
            if(position==1+num_suit+1){
                vieHolder.title.setText("菜谱关联菜品");
                if(num_bulk==0){
                    vieHolder.itemView.setVisibility(View.GONE);
                }
             }

        }else if(holder instanceof SuitItemViewHolder){
            SuitItemViewHolder viewHolder=(SuitItemViewHolder)holder;
            if(!ValidationUtils.isNullOrEmpty(suitList)){
                if(suitList.food_list!=null) {
                    // Set items start at position 1, so position 1 reads food_list index 0.
                    viewHolder.name.setText(suitList.food_list.get(position - 1).food_name);
                    viewHolder.weight.setText(String.valueOf(suitList.food_list.get(position-1).num)+"份");
                }else {
                    viewHolder.itemView.setVisibility(View.GONE);
                }
            }
        }else if(holder instanceof BlukItemViewHolder){
            BlukItemViewHolder viewHolder=(BlukItemViewHolder)holder;
            if(!ValidationUtils.isNullOrEmpty(bulkList)){
                if(bulkList.food_list!=null){
                    // Loose items start at S + 3, after two titles and the set cart row; with S =
                    // 2, position 5 reads index 0.
                    viewHolder.name.setText(bulkList.food_list.get(position-num_suit-3).food_name);
                    viewHolder.weight.setText(String.valueOf(bulkList.food_list.get(position-num_suit-3).num)+"份");
                    viewHolder.btn_sub.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The click uses the position captured at bind time. It subtracts that
                            // item's price × num from blukPrice (30 − 12 × 2 = 6) and removes the
                            // item. It then tells the RecyclerView the row is gone and that the
                            // rows from there through the old last position must be rebound, so
                            // later items get fresh positions and the loose cart row shows the new
                            // total.
                            blukPrice=blukPrice-bulkList.food_list.get(position-num_suit-3).price*bulkList.food_list.get(position-num_suit-3).num;
                            bulkList.food_list.remove(position-num_suit-3);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position,num_bulk-(position-num_suit-3)+1);
                            // Updated from the list so getItemCount and the position arithmetic
                            // shrink with it.
                            num_bulk=bulkList.food_list.size();

                        }
                    });
                }else{
                    viewHolder.itemView.setVisibility(View.GONE);
                }
            }

        }else if(holder instanceof CarViewHolder){
            final CarViewHolder viewHolder=(CarViewHolder)holder;
            // The set cart row is at S + 1; the only other CAR position is the loose cart row at S
            // + B + 3.
            if(position==num_suit+1) {//第一个加入购物车button
                // When ValidationUtils reports suitList null or empty, this row is left as
                // inflated, with no listener.
                if (!ValidationUtils.isNullOrEmpty(suitList)) {
                    if (suitList.food_list == null) {
                        viewHolder.itemView.setVisibility(View.GONE);
                    } else {
                        // The set total is shown as received, while the loose total below is
                        // formatted to one decimal, so 18 becomes 18.0.
                        viewHolder.total_price.setText("总价：" + suitList.total_price);

                        viewHolder.addtocar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each food becomes a CarFoodModel carrying only food_id and num,
                                // in list order.
                                List<CarFoodModel> list=new ArrayList<CarFoodModel>();
                                for(int i=0;i<suitList.food_list.size();i++){
                                    CarFoodModel model=new CarFoodModel();
                                    model.food_id=suitList.food_list.get(i).food_id;
                                    model.num=suitList.food_list.get(i).num;
                                    list.add(model);
                                }
                                CarAdd carAdd=new CarAdd(context,list);
                                carAdd.addToCar();
                            }
                        });
                    }
                }
            }else {//第二个button
                if (!ValidationUtils.isNullOrEmpty(bulkList)) {
                    if (bulkList.food_list == null) {
                        viewHolder.itemView.setVisibility(View.GONE);
                    } else {
                        viewHolder.total_price.setText(String.format("总价：%1$.1f",blukPrice));
                        viewHolder.addtocar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty loose list, as after removing every item, shows a toast
                                // instead of calling CarAdd.
                                if( bulkList.food_list.size()==0){
                                    ToastUtils.show(context,"未选择商品");
                                }else {

                                    List<CarFoodModel> list = new ArrayList<CarFoodModel>();
                                    for (int i = 0; i < bulkList.food_list.size(); i++) {
                                        CarFoodModel model = new CarFoodModel();
                                        model.food_id = bulkList.food_list.get(i).food_id;
                                        model.num = bulkList.food_list.get(i).num;
                                        // Each food name is also written to standard output.
                                        System.out.println(bulkList.food_list.get(i).food_name);
                                        list.add(model);
                                    }
                                    CarAdd carAdd = new CarAdd(context, list);
                                    carAdd.addToCar();
                                }
                            }
                        });
                    }
                }

            }
        }


    }

    @Override
    public int getItemCount() {
        // Always two title rows and two cart rows plus the items: S = 2 and B = 3 give 9 rows, and
        // empty groups still give 4 rows, whose titles hide themselves.
        return num_suit+num_bulk+4;
    }

    @Override
    public int getItemViewType(int position) {
        // Trace for S = 2, B = 3: 0 and 4 are titles, 1–2 are set items, 3 and 8 are cart rows,
        // and 5–7 are loose items. Positions outside 0 to S + B + 3 fall through to -1.
        if(position==0||position==1+num_suit+1){
            return  TYPE_TITLE;
        }else if(position>0&&position<num_suit+1){
            return TYPE_SUITITEM;
        }else if(position==num_suit+1||position==1+num_suit+1+num_bulk+1){
            return TYPE_CAR;
        }else if(position >1+num_suit+1&&position<1+num_suit+1+1+num_bulk){
            return TYPE_BLUKITEM;
        }
       return -1;
    }

    class TitleVieHolder extends RecyclerView.ViewHolder{
        TextView title;
        public TitleVieHolder(View itemView) {
            super(itemView);
            title=(TextView)itemView.findViewById(R.id.title);
        }
    }
    class SuitItemViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView weight;
        public SuitItemViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.name);
            weight=(TextView)itemView.findViewById(R.id.weight);
        }
    }
    class BlukItemViewHolder extends RecyclerView.ViewHolder{
        TextView name;
        TextView weight;
        /**
         * Remove button, wired in onBindViewHolder to drop this item from the loose list.
         */
        Button btn_sub;
        public BlukItemViewHolder(View itemView) {
            super(itemView);
            name=(TextView)itemView.findViewById(R.id.name);
            weight=(TextView)itemView.findViewById(R.id.weight);
            btn_sub=(Button)itemView.findViewById(R.id.btn_sub);
        }
    }
    class CarViewHolder extends RecyclerView.ViewHolder{
        TextView total_price;
        Button addtocar;
        public CarViewHolder(View itemView) {
            super(itemView);
            total_price=(TextView)itemView.findViewById(R.id.total_price);
            addtocar=(Button)itemView.findViewById(R.id.addtocar);
        }
    }
}
