/*
 * Shows a list of RegionModel items in rows inflated from item_region, with each region's fullname
 * in the region_content text view. The item click listener and the loading state used by
 * RegionFragment come from BasePageListAdapter.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.RegionModel;

import java.util.List;

public class RegionAdapter extends BasePageListAdapter<RegionModel> {


    public RegionAdapter(Context context, List<RegionModel> data) {
        super(context, data);
    }

    @Override
    public void setItemResourceId() {

        itemResourceId = R.layout.item_region;
    }

    @Override
    public void distributeData(ItemViewHolder viewHolder, RegionModel data) {

        TextView name = (TextView) viewHolder.getView(R.id.region_content);

        // Only the name is displayed; the model's id is read by RegionFragment when a row is
        // tapped.
        name.setText(data.fullname);
    }
}
