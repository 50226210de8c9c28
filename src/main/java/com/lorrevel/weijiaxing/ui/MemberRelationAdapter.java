/*
 * Binds one member row of a relation list: the member's sn, a level label taken from the owning
 * fragment's mType, and a friendly time built from create_time. Because the label comes from the
 * fragment, every row gets the label of the level that fragment shows.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.MemberListModel;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.List;

public class MemberRelationAdapter extends BasePageListAdapter<MemberListModel> {

    private MemberRelationFragment fragment;
    public MemberRelationAdapter(Context context, List<MemberListModel> data, MemberRelationFragment fragment) {
        super(context, data);
        this.fragment=fragment;
    }

    @Override
    public void setItemResourceId() {
        itemResourceId = R.layout.item_member_list;
    }

    @Override
    public void distributeData(ItemViewHolder viewHolder, MemberListModel data) {
        TextView amount = (TextView) viewHolder.getView(R.id.amount);
        TextView relationship = (TextView) viewHolder.getView(R.id.relationship);
        TextView time = (TextView) viewHolder.getView(R.id.time);
        if (!ValidationUtils.isNullOrEmpty(data.member_sn) ) {
           amount.setText(String.valueOf(data.member_sn));
        }
        // mType values 0, 1 and 2 each map to one label; any other value sets no label.
        switch (fragment.mType){
            case 0:  relationship.setText("一级");break;
            case 1:  relationship.setText("二级");break;
            case 2:  relationship.setText("三级");break;
        }
        if (!ValidationUtils.isNullOrEmpty(data.create_time)) {
            // The 1000L factor makes the multiplication long, so 1,500,000,000 × 1000 = 1.5×10^12
            // does not wrap the way an int product would.
            time.setText(TimeUtil.getFriendTime(data.create_time * 1000L, 0));
        }
    }
}
