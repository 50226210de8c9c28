/*
 * Shows the details of one coupon, read from the hosting activity's intent. The JSON extra is
 * parsed into a CouponModel, and its fields are written into TextViews of the inflated layout.
 */
package com.lorrevel.weijiaxing.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseFragment;
import com.lorrevel.weijiaxing.net.model.response.CouponModel;
import com.lorrevel.weijiaxing.util.TimeUtil;
import com.lorrevel.weijiaxing.util.ValidationUtils;

/**
 * 代金券详情：extra "coupon"（CouponModel的json）和 "status"（0未使用 1已使用 2已过期）
 */
public class CouponsDetailFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_coupons_detail, container, false);
        return rootView;
    }

    @Override
    public void initView() {
        // Gson returns null for a missing or null string, so the "coupon" extra must be present
        // before the fields below are read.
        CouponModel coupon = new Gson().fromJson(getActivity().getIntent().getStringExtra("coupon"), CouponModel.class);
        int status = getActivity().getIntent().getIntExtra("status", 0);
        setText(R.id.price, "￥" + ValidationUtils.DecimalCheck(coupon.price));
        setText(R.id.name, coupon.name);
        setText(R.id.demand, "满" + coupon.demand + "元即可使用");
        // create_time是秒，effect是天数
        setText(R.id.effect, "有效期：" + TimeUtil.timeStampToDate(coupon.create_time, TimeUtil.DATE_CH) + "—"
                + TimeUtil.timeStampToDate(coupon.create_time + coupon.effect * 86400L, TimeUtil.DATE_CH));
        // The status index must be 0, 1 or 2, and any other value throws
        // ArrayIndexOutOfBoundsException. A missing extra defaults to 0, which is shown as unused.
        setText(R.id.status, new String[]{"未使用", "已使用", "已过期"}[status]);
    }

    /**
     * Reads through rootView, so it only works after onCreateView has inflated the layout.
     */
    private void setText(int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(text);
    }
}
