/*
 * RecyclerView adapter that shows a points summary header, then one row per point record, and
 * optionally a loading footer. Row 0 is always the header. Record rows are shifted by one
 * position, and the last row is the footer whenever loadingState is nonzero. The header reads its
 * used, total and unused values from PrefHelper, which IntegralFragment writes after each page
 * response. Record rows are handed to the base class with the shifted position and filled by
 * distributeData.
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
import com.lorrevel.weijiaxing.util.ValidationUtils;
import com.lorrevel.weijiaxing.view.ArcProgress;

import java.util.List;

public class IntegralAdapter extends BasePageListAdapter<RecordModel> {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    public static final int HEADER = 0;
    public static final int ITEM = 1;
    public static final int FOOTER = 2;

    protected IntegralAdapter(Context context, List<RecordModel> data) {
        super(context, data);
    }

    /**
     * Left empty because onCreateViewHolder picks the layout for each view type itself.
     */
    @Override
    public void setItemResourceId() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any viewType other than the three constants, but getItemViewType only
        // ever returns those three.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_integral_header, parent, false);
                viewHolder = new HeaderViewHolder(view);
                break;
            case ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_integral_record, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            case FOOTER:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_load_footer, parent, false);
                viewHolder = new FooterViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (getItemViewType(position) == HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.mPointUsed.setText("已使用" + String.valueOf(PrefHelper.getBackUsed(context)));
            headerViewHolder.mPointTotal.setText("总计" + String.valueOf(PrefHelper.getBackTotal(context)));
            // The unused-points value is drawn by the ArcProgress through its setText.
            headerViewHolder.mProgress.setText(PrefHelper.getBackUnuse(context));
            headerViewHolder.mInstructions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    // Only a title extra is passed to WebViewActivity.
                    intent.putExtra("extra_title", "积分使用说明");
                    context.startActivity(intent);
                }
            });
        } else {
            // Shift by one to skip the header row
            super.onBindViewHolder(holder, position - 1);
        }
    }

    @Override
    public void distributeData(ItemViewHolder viewHolder, RecordModel data) {
        TextView time = (TextView) viewHolder.getView(R.id.time);
        TextView point = (TextView) viewHolder.getView(R.id.point);
        TextView from_type = (TextView) viewHolder.getView(R.id.from_type);
        TextView op_type = (TextView) viewHolder.getView(R.id.op_type);

        // create_time is in seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic, so large timestamps do not overflow int.
        time.setText(TimeUtil.getFriendTime(data.create_time * 1000L, 0));
        // Type 0 shows the points with a minus sign and type 1 with a plus sign.
        switch (data.type) {
            case 0:
                point.setText("-" + String.valueOf(data.point));
                break;
            case 1:
                point.setText("+" + String.valueOf(data.point));
                break;
        }

        // The string "0" shows a fixed label; any other value is shown as it is.
        if (data.from_type.equals("0")) {
            from_type.setText("自己");
        } else {
            from_type.setText(data.from_type);
        }

        // The op_type view is only written when op_name has content.
        if (!ValidationUtils.isNullOrEmpty(data.op_name))
            op_type.setText(data.op_name);

    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 records and a nonzero loadingState the count is 5: position 0 is the
        // header, 1 to 3 are records and 4 is the footer. With loadingState 0 the count is 4 and
        // there is no footer.
        if (position == 0) {
            return HEADER;
        } else if (position == getItemCount() - 1 && loadingState != 0) {
            return FOOTER;
        } else
            return ITEM;
    }

    @Override
    public int getItemCount() {
        // Adds 1 for the header, plus 1 more for the footer when loadingState is nonzero; this
        // must match getItemViewType's footer test.
        if (loadingState == 0) {
            return data.size() + 1;
        } else
            return data.size() + 2;
    }

    /**
     * Fields are filled by the generated HeaderViewHolder binder when the constructor calls
     * ButterKnife.bind.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.point_used)
        TextView mPointUsed;
        @Bind(R.id.instructions)
        TextView mInstructions;
        @Bind(R.id.point_total)
        TextView mPointTotal;
        @Bind(R.id.progress)
        ArcProgress mProgress;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
