/*
 * Connects thirteen views of a MineFragment to its fields and routes clicks on nine of them to the
 * fragment's onClick. bind finds each id in source and casts it to the field's type. For clickable
 * ids it also attaches a DebouncingOnClickListener that forwards the view. avatar, nick_name,
 * member_sn and modify_bg are bound without a listener, and unbind only nulls the thirteen fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.view.RadiusImageview;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the onClick method, so a missing user_info id
    // throws with a message saying what needed it.
    view = finder.findRequiredView(source, R.id.user_info, "field 'mUserinfo' and method 'onClick'");
    target.mUserinfo = finder.castView(view, R.id.user_info, "field 'mUserinfo'");
    // DebouncingOnClickListener calls doClick only while ButterKnife's shared enabled flag is set,
    // so a quick second tap on any of these views is dropped until the main thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // target is final, so each listener keeps this fragment instance and passes it the tapped
        // view. onClick then switches on the view id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shopping_cart, "field 'mShoppingCart' and method 'onClick'");
    target.mShoppingCart = finder.castView(view, R.id.shopping_cart, "field 'mShoppingCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.collect, "field 'mCollect' and method 'onClick'");
    target.mCollect = finder.castView(view, R.id.collect, "field 'mCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.my_posts, "field 'mMyPosts' and method 'onClick'");
    target.mMyPosts = finder.castView(view, R.id.my_posts, "field 'mMyPosts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.integral, "field 'mIntegral' and method 'onClick'");
    target.mIntegral = finder.castView(view, R.id.integral, "field 'mIntegral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet, "field 'mWallet' and method 'onClick'");
    target.mWallet = finder.castView(view, R.id.wallet, "field 'mWallet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "field 'mSetting' and method 'onClick'");
    target.mSetting = finder.castView(view, R.id.setting, "field 'mSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Bound for display; no click listener is set for avatar, nick_name or member_sn.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.member_sn, "field 'mMemberSn'");
    target.mMemberSn = finder.castView(view, R.id.member_sn, "field 'mMemberSn'");
    // Clicks here reach onClick, which opens ServiceCodeActivity for a result.
    view = finder.findRequiredView(source, R.id.open_service, "field 'mOpenService' and method 'onClick'");
    target.mOpenService = finder.castView(view, R.id.open_service, "field 'mOpenService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    // modify_bg is a LinearLayout in the fragment and gets no click listener.
    view = finder.findRequiredView(source, R.id.modify_bg, "field 'mModifyBg'");
    target.mModifyBg = finder.castView(view, R.id.modify_bg, "field 'mModifyBg'");
    // coupons is the last of the nine clickable ids; each of them carries its own listener
    // instance.
    view = finder.findRequiredView(source, R.id.coupons, "field 'mCoupons' and method 'onClick'");
    target.mCoupons = finder.castView(view, R.id.coupons, "field 'mCoupons'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still hold target.
   */
  @Override public void unbind(T target) {
    target.mUserinfo = null;
    target.mShoppingCart = null;
    target.mCollect = null;
    target.mMyPosts = null;
    target.mIntegral = null;
    target.mWallet = null;
    target.mSetting = null;
    target.mAvatar = null;
    target.mNickName = null;
    target.mMemberSn = null;
    target.mOpenService = null;
    target.mModifyBg = null;
    target.mCoupons = null;
  }
}
