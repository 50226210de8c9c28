/*
 * Turns a MenuListResponse into recycler rows and reports taps as menu ids. onCreateViewHolder
 * inflates a row and gives it one click listener. onBindViewHolder fills the icon, name,
 * description and recommended badge, and stores the item's menu_id as the row's tag. The listener
 * reads that tag back and passes it to the OnMenuItemOnClickListener set from outside.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.model.response.MenuListResponse;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.view.RoundAngleImageView;

public class MenuListAdapter extends RecyclerView.Adapter {
    private Context context;
    private MenuListResponse response;
    private LayoutInflater inflater;
    /**
     * May stay null; taps are then ignored.
     */
    private OnMenuItemOnClickListener onMenuItemOnClickListener;

    public MenuListAdapter(Context context, MenuListResponse response) {
        this.context = context;
        this.response = response;
        inflater = LayoutInflater.from(context);
    }

    public interface OnMenuItemOnClickListener {
        void onMenuItemClick(int id);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_menulist, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is read at tap time, so a recycled row reports the id of the item it
                // shows now, not the one it was created for.
                if (onMenuItemOnClickListener != null)
                    onMenuItemOnClickListener.onMenuItemClick((Integer) v.getTag());
            }
        });
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        myViewHolder viewHolder = (myViewHolder) holder;
        PicUtils.loadWHRatioImage(context, response.list.get(position).icon, viewHolder.menu_icon, 1.f, 0.2f);
        // Only hot equal to 1 shows name_formal; 0 or any other value hides it. Both branches are
        // needed because rows are reused.
        if (response.list.get(position).hot != 1) {
            viewHolder.name_formal.setVisibility(View.GONE); //是否是推荐
        } else {
            viewHolder.name_formal.setVisibility(View.VISIBLE);
        }
        viewHolder.menu_name.setText(response.list.get(position).name);
        viewHolder.description.setText(response.list.get(position).description);

        // Must be set on every bind, because the click listener casts this tag to Integer.
        viewHolder.itemView.setTag(response.list.get(position).menu_id);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder never reads it.
        return response.list == null ? 0 : response.list.size();
    }


    public void setOnMenuItemOnClickListener(OnMenuItemOnClickListener onMenuItemOnClickListener) {
        this.onMenuItemOnClickListener = onMenuItemOnClickListener;
    }

    class myViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.menu_icon)
        RoundAngleImageView menu_icon;
        @Bind(R.id.menu_name)
        TextView menu_name;
        @Bind(R.id.description)
        TextView description;
        @Bind(R.id.name_formal)
        TextView name_formal;


        public myViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
