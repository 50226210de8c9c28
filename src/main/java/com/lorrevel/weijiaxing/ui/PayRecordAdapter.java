/*
 * Fills each row of the pay-record list from a RecordModel. The row shows a friendly time made
 * from create_time, the price with a sign chosen by type, and the remark. The base page-list
 * adapter handles paging, and it calls setItemResourceId and distributeData for the layout and for
 * each bound row.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.RecordModel;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.List;

public class PayRecordAdapter extends BasePageListAdapter<RecordModel> {
    public PayRecordAdapter(Context context, List<RecordModel> data) {
        super(context, data);
    }

    @Override
    public void setItemResourceId() {
        // The base adapter inflates every row from this layout.
        itemResourceId = R.layout.item_pay_record;
    }

    @Override
    public void distributeData(ItemViewHolder viewHolder, RecordModel data) {
        TextView mTime = viewHolder.getView(R.id.time);
        TextView mRecord = viewHolder.getView(R.id.record);
        TextView mRemark = viewHolder.getView(R.id.remark);
        // create_time is in seconds and is turned into milliseconds. The 1000L keeps the product a
        // long: 1,500,000,000 × 1000 is far larger than the int maximum of about 2.1 billion.
        mTime.setText(TimeUtil.getFriendTime(data.create_time * 1000L, 0));
        // Type 0 is shown with a minus sign and every other type with a plus sign. For example,
        // price 12.5 and type 0 give "-" followed by DecimalCheck("12.5").
        if (data.type == 0){
            mRecord.setText("-" + ValidationUtils.DecimalCheck(String.valueOf(data.price)));
        }else {
            mRecord.setText("+" + ValidationUtils.DecimalCheck(String.valueOf(data.price)));
        }

        if (!data.remark.equals("")) {
            mRemark.setText(data.remark);
        }else {
            // The text is cleared explicitly because rows are recycled, and otherwise a row could
            // keep the remark of the record it showed before.
            mRemark.setText("");
        }
    }
}
