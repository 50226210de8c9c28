/*
 * Renders each CouponModel into an item_coupons_list row showing price, name, minimum spend and
 * validity period. It reads the owning fragment's status to pick the row background.
 */
package com.lorrevel.weijiaxing.ui;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BasePageListAdapter;
import com.lorrevel.weijiaxing.net.model.response.CouponModel;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.util.ValidationUtils;

import java.util.List;

/**
 * 代金券
 */
public class CouponsAdapter extends BasePageListAdapter<CouponModel> {

    /**
     * Kept only so distributeData can read status.
     */
    private CouponsFragment fragment;

    public CouponsAdapter(Context context, List<CouponModel> data, CouponsFragment fragment) {
        super(context, data);
        this.fragment = fragment;
    }

    @Override
    public void setItemResourceId() {
        itemResourceId = R.layout.item_coupons_list;
    }

    @Override
    public void distributeData(ItemViewHolder viewHolder, CouponModel data) {
        TextView price = (TextView) viewHolder.getView(R.id.price);
        TextView name = (TextView) viewHolder.getView(R.id.name);
        TextView demand = (TextView) viewHolder.getView(R.id.demand);
        TextView effect = (TextView) viewHolder.getView(R.id.effect);
        RelativeLayout container = (RelativeLayout) viewHolder.getView(R.id.container);
        // A non-zero status, meaning the used or expired tab, gets the used background; status 0
        // leaves the layout's own background.
        if (fragment.status != 0) {
            container.setBackgroundResource(R.mipmap.bg_coupon_used);
        }
        // Each text field is set only when its source value is not empty.
        if (!ValidationUtils.isNullOrEmpty(data.price))
            price.setText("￥" + ValidationUtils.DecimalCheck(data.price));
        if (!ValidationUtils.isNullOrEmpty(data.name))
            name.setText(data.name);
        if (!ValidationUtils.isNullOrEmpty(data.demand))
            demand.setText("·满" + data.demand + "元即可使用");
        if (!ValidationUtils.isNullOrEmpty(data.effect)) {
            String first_time = TimeUtil.getFriendTime(data.create_time * 1000L, 1);
            // effect is counted in days and added as seconds: create_time 1,600,000,000 with
            // effect 7 gives 1,600,000,000 + 604,800 = 1,600,604,800.
            long endTime = data.create_time + data.effect * 24 * 3600;
            // The end time is converted to milliseconds the same way as the start time.
            String last_time = TimeUtil.getFriendTime(endTime * 1000L, 1);
            effect.setText("·有效期" + first_time + "—" + last_time);
        }
    }

}
