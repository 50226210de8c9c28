/*
 * Adapts a list of credit records for a RecyclerView whose first row is a credit summary header
 * and whose last row is a loading footer while loadingState is non-zero. getItemCount and
 * getItemViewType derive that row layout from the record list and loadingState, and
 * onCreateViewHolder inflates the layout for each type. The header is filled from the credit and
 * level saved in PrefHelper, not from the list. Every other position goes to the base adapter's
 * binding shifted down by one, and distributeData fills a record row from one RecordModel.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.RecordModel;
import com.lorrevel.weijiaxing.util.PrefHelper;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.view.ArcProgress;

import java.util.List;

public class CreditAdapter extends BasePageListAdapter<RecordModel> {
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    public static final int HEADER = 0;
    public static final int ITEM = 1;
    public static final int FOOTER = 2;

    protected CreditAdapter(Context context, List<RecordModel> data) {
        super(context, data);
    }

    /**
     * Does nothing; the row layouts are inflated per view type in onCreateViewHolder.
     */
    @Override
    public void setItemResourceId() {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_header, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            case ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_credit_record, parent, false);
                holder = new ItemViewHolder(view);
                break;
            case FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_load_footer, parent, false);
                holder = new FooterViewHolder(view);
                break;
        }
        // For a viewType other than the three constants, holder is still null when it is returned.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // Reads the values that CreditFragment saves through PrefHelper after each successful
            // request, so the header shows whatever was saved last.
            float credit = PrefHelper.getCredit(context);
            headerViewHolder.mProgress.setText(credit);
            headerViewHolder.mLevel.setText("信用等级：" + PrefHelper.getCreditLevel(context));
            headerViewHolder.mRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("extra_title", "信用说明");
                    context.startActivity(intent);
                }
            });

        } else {
            // the header takes the first row, so item positions are shifted by one
            super.onBindViewHolder(holder, position - 1);
        }
    }

    /**
     * Fills one record row. The time comes from create_time scaled by 1000, so 1500000000 becomes
     * 1500000000000 before TimeUtil formats it. The credit gets a leading minus for type 0 and is
     * shown as is for type 1, and the remark is shown as the operation text. For any other type
     * the point text is not set here.
     */
    @Override
    public void distributeData(ItemViewHolder viewHolder, RecordModel data) {
        TextView time = (TextView) viewHolder.getView(R.id.time);
        TextView point = (TextView) viewHolder.getView(R.id.point);
        TextView op_type = (TextView) viewHolder.getView(R.id.op_type);

        time.setText(TimeUtil.getFriendTime(data.create_time * 1000L, 0));
        switch (data.type) {
            case 0:
                point.setText("-" + String.valueOf(data.credit));
                break;
            case 1:
                point.setText(String.valueOf(data.credit));
                break;
        }
        op_type.setText(data.remark);
    }

    /**
     * Example: with 10 records and loadingState 1 there are 12 rows. Position 0 is the header,
     * positions 1 to 10 are items bound to records 0 to 9, and position 11 is the footer. With
     * loadingState 0 there are 11 rows and none of them is a footer.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return HEADER;
        else if (position == getItemCount() - 1 && loadingState != 0) {
            return FOOTER;
        } else {
            return ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // one extra row for the header, another for the footer while it is shown
        if (loadingState == 0)
            return data.size() + 1;
        return data.size() + 2;
    }


    /**
     * Holds the header's arc progress, record link and level text; ButterKnife.bind in the
     * constructor fills them through the generated view binder.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.progress)
        ArcProgress mProgress;

        @Bind(R.id.record)
        TextView mRecord;
        @Bind(R.id.level)
        TextView mLevel;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
