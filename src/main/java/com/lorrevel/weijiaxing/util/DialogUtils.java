/*
 * Builds three bottom-anchored dialogs. Each nested Dialog subclass inflates its own layout in its
 * constructor, finds its child views into public fields and sets its window to full width. The
 * matching init method then makes the dialog cancelable, anchors it to the bottom with the shared
 * animation style, and wires the caller's single click listener to the clickable views. The
 * dialogs are returned unshown, so the caller must call show(). Because one listener serves
 * several views, the caller must tell them apart by view id.
 */
package com.lorrevel.weijiaxing.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;

public class DialogUtils {
    /**
     * Gravity and animation are applied here, not in the constructor, so a BottomDialog built
     * directly opens with default placement. Only the report view gets the listener; the caller
     * reads the typed text from the public content field.
     */
    public static BottomDialog initBottomDialog(Activity mActivity, View.OnClickListener listener) {
        BottomDialog mBottomDialog;
        mBottomDialog = new BottomDialog(mActivity);
        mBottomDialog.setCanceledOnTouchOutside(true);
        mBottomDialog.setCancelable(true);
        Window window = mBottomDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwindow_anim_style);
        mBottomDialog.report.setOnClickListener(listener);
        return mBottomDialog;
    }

    public static BottomPayDialog initBottomPayDialog(Activity mActivity, View.OnClickListener listener) {
        BottomPayDialog mBottomPayDialog;
        mBottomPayDialog = new BottomPayDialog(mActivity);
        mBottomPayDialog.setCanceledOnTouchOutside(true);
        mBottomPayDialog.setCancelable(true);
        Window window = mBottomPayDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwindow_anim_style);
        // The layout must contain all four row ids. If one is missing, its field stays null and
        // this call throws NullPointerException.
        mBottomPayDialog.mWechat.setOnClickListener(listener);
        mBottomPayDialog.mAlipay.setOnClickListener(listener);
        mBottomPayDialog.mUnion.setOnClickListener(listener);
        mBottomPayDialog.mBalance.setOnClickListener(listener);
        return mBottomPayDialog;
    }

    public static BottomCouponDialog initBottomCouponDialog(Activity mActivity, View.OnClickListener listener) {
        BottomCouponDialog bottomCouponDialog;
        bottomCouponDialog = new BottomCouponDialog(mActivity);
        bottomCouponDialog.setCanceledOnTouchOutside(true);
        bottomCouponDialog.setCancelable(true);
        Window window = bottomCouponDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popwindow_anim_style);
        // Both check boxes, the selector text and the confirm button report to the same listener.
        // No code here links the two check boxes, so any state between them is kept by the caller.
        bottomCouponDialog.mCheckCoupon.setOnClickListener(listener);
        bottomCouponDialog.mUnCheckCoupon.setOnClickListener(listener);
        bottomCouponDialog.mSelectCoupon.setOnClickListener(listener);
        bottomCouponDialog.mConfirm.setOnClickListener(listener);
        return bottomCouponDialog;
    }

    /**
     * @des 弹框框举报订单评论
     */
    public static class BottomDialog extends Dialog {
        public EditText content;
        public TextView report;

        public BottomDialog(Activity activity) {
            super(activity, R.style.DialogTheme); //这句是重点
            // Inflating with a null parent drops the root view's own layout parameters, so the
            // window size is set explicitly below.
            View view = activity.getLayoutInflater().inflate(R.layout.common_report_comment, null);
            setContentView(view);
            content = (EditText) findViewById(R.id.content);
            report = (TextView) findViewById(R.id.report);

            Window window = getWindow();
            // Width fills the screen and height follows the content, so the bottom gravity applied
            // by the init method sits the dialog along the lower edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    public static class BottomCouponDialog extends Dialog {
        public CheckBox mCheckCoupon;
        public CheckBox mUnCheckCoupon;
        public TextView mSelectCoupon;
        public TextView mConfirm;

        public BottomCouponDialog(Activity activity) {
            super(activity, R.style.DialogTheme); //这句是重点
            View view = activity.getLayoutInflater().inflate(R.layout.common_select_coupon, null);
            setContentView(view);
            mCheckCoupon = (CheckBox) findViewById(R.id.check_coupon);
            mUnCheckCoupon = (CheckBox) findViewById(R.id.uncheck_coupon);
            mSelectCoupon = (TextView) findViewById(R.id.select_coupon);
            mConfirm = (TextView) findViewById(R.id.confirm);
            Window window = getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public static class BottomPayDialog extends Dialog {
        public LinearLayout mWechat;
        public LinearLayout mAlipay;
        public LinearLayout mUnion;
        public LinearLayout mBalance;

        public BottomPayDialog(Activity activity) {
            super(activity, R.style.DialogTheme); //这句是重点
            View view = activity.getLayoutInflater().inflate(R.layout.common_select_pay_way, null);
            setContentView(view);
            mWechat = (LinearLayout) findViewById(R.id.wechat_cl);
            mAlipay = (LinearLayout) findViewById(R.id.alipay_cl);
            mUnion = (LinearLayout) findViewById(R.id.union_cl);
            mBalance = (LinearLayout) findViewById(R.id.account_bal);
            Window window = getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
