/*
 * Shows a food's menus as a RecyclerView list; each row has the menu name on a translucent
 * background and a scaled icon. A tap reports that menu's id to an optional listener. The id is
 * stored as the row view's tag when the row is bound, and read back by the click handler that was
 * set up when the row was created.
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
import com.lorrevel.weijiaxing.net.model.response.MenuModel;
import com.lorrevel.weijiaxing.util.PicUtils;

import java.util.List;

public class FoodDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MenuModel> menus;
    private LayoutInflater inflater;

    public FoodDetailAdapter(Context context, List<MenuModel> menus) {
        this.context = context;
        this.menus = menus;
        inflater = LayoutInflater.from(context);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fooddetail_menu, parent, false);
        // Each created row gets one listener. It reads the tag at click time, so a recycled row
        // reports the id of whichever menu it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick((Integer) v.getTag());
                }
            }
        });
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        myViewHolder viewHolder = (myViewHolder) holder;
        viewHolder.menu_text.setText(menus.get(position).menu_name);
        // Drawable alpha runs from 0 to 255, so 180 leaves the background about 70% opaque.
        viewHolder.menu_text.getBackground().setAlpha(180);
        PicUtils.loadWHRatioImage(context, menus.get(position).menu_icon, viewHolder.menu_icon, 1.2f, 0.4f);
        viewHolder.itemView.setTag(menus.get(position).menu_id);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return menus != null ? menus.size() : 0;
    }

    class myViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.menu_text)
        TextView menu_text;
        @Bind(R.id.menu_icon)
        ImageView menu_icon;

        public myViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the menu_id stored on the tapped row, not its adapter position.
     */
    public interface OnItemClickListener {
        void onClick(int id);
    }
}
