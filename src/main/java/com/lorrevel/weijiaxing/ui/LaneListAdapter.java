package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.BuildModel;

import java.util.List;

/**
 * 巷栋列表适配器
 */

public class LaneListAdapter extends BasePageListAdapter<BuildModel> {

    public LaneListAdapter(Context context, List<BuildModel> data) {
        super(context, data);
    }

    @Override
    public void setItemResourceId() {
        itemResourceId = R.layout.item_region;
    }

    @Override
    public void distributeData(ItemViewHolder viewHolder, BuildModel data) {
        TextView name = viewHolder.getView(R.id.region_content);
        name.setText(data.lane_name);
    }

}
