/*
 * Shows a list of MoreSearchModel entries as rows with a rounded image and a name. Each row view
 * gets one click listener when it is created. Binding stores the entry's id as the row's tag, and
 * the listener reads that tag back and passes it to the registered OnListItemClickListemer, so a
 * tap reports the item id rather than its position.
 */
package com.lorrevel.weijiaxing.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.net.model.response.MoreSearchModel;
import com.lorrevel.weijiaxing.util.PicUtils;
import com.lorrevel.weijiaxing.view.RoundAngleImageView;

import java.util.List;

public class MoreSearchAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<MoreSearchModel> list;
    private Context context;
    private String type_name;
    private MoreSearchAdapter.OnListItemClickListemer onListItemClickListemer;

    public MoreSearchAdapter(Context context, List<MoreSearchModel> list, String type_name) {
        this.context = context;
        this.list = list;
        this.type_name = type_name;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_search_listitem, parent, false);
        // The listener is attached once per view, not on each bind, and it reads the tag set in
        // onBindViewHolder, so it reports the entry currently shown in that recycled view.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is registered.
                if (onListItemClickListemer != null) {
                    onListItemClickListemer.onClick((Integer) v.getTag());
                }
            }
        });

        return new MoreSearchAdapter.MyViewHolder(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreSearchAdapter.MyViewHolder viewHolder = (MoreSearchAdapter.MyViewHolder) holder;
        viewHolder.name.setText(list.get(position).name);
        PicUtils.loadWHRatioImage(context, list.get(position).icon, viewHolder.photo, 1, 0.2f);
        // The tag must hold an Integer, because the click handler casts it back to Integer and
        // unboxes it.
        viewHolder.itemView.setTag(list.get(position).id);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView photo;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            photo = (RoundAngleImageView) itemView.findViewById(R.id.item_photo);
            name = (TextView) itemView.findViewById(R.id.item_text);
        }
    }

    public void setOnListItemClickListemer(MoreSearchAdapter.OnListItemClickListemer onListItemClickListemer) {
        this.onListItemClickListemer = onListItemClickListemer;
    }

    public interface OnListItemClickListemer {
        void onClick(int id);
    }

}
