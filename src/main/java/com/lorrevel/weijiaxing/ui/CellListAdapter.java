/*
 * Fills a BasePageListAdapter with CellModel entries. setItemResourceId picks item_region as the
 * row layout, and distributeData writes each entry's cell_name into that row's region_content
 * text; the rest of the list handling comes from the base class.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.CellModel;

import java.util.List;

public class CellListAdapter extends BasePageListAdapter<CellModel> {


    public CellListAdapter(Context context, List<CellModel> data) {
        super(context, data);
    }

    @Override
    public void setItemResourceId() {
        itemResourceId = R.layout.item_region;
    }

    @Override
    public void distributeData(ItemViewHolder viewHolder, CellModel data) {
        TextView name = (TextView) viewHolder.getView(R.id.region_content);
        name.setText(data.cell_name);
    }
}
