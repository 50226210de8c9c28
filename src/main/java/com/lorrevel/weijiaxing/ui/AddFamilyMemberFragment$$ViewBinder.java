/*
 * Connects AddFamilyMemberFragment's nine view fields to an inflated layout and sends clicks on
 * three of them to its onClick. bind looks up each view by id in the source, casts it to the
 * field's type and stores it on the target. The avatar, send_app and confirm views also get a
 * debouncing click listener that passes the clicked view on. unbind only clears the fields, so the
 * target must not use them afterwards until it is bound again.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class AddFamilyMemberFragment$$ViewBinder<T extends AddFamilyMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not in the layout, so every
    // id looked up here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so
    // rapid repeated taps reach onClick fewer times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.hint, "field 'mHint'");
    view = finder.findRequiredView(source, R.id.real_name, "field 'mRealName'");
    target.mRealName = finder.castView(view, R.id.real_name, "field 'mRealName'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.sex, "field 'mSex'");
    target.mSex = finder.castView(view, R.id.sex, "field 'mSex'");
    view = finder.findRequiredView(source, R.id.identity, "field 'mIdentity'");
    target.mIdentity = finder.castView(view, R.id.identity, "field 'mIdentity'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mMobile'");
    target.mMobile = finder.castView(view, R.id.mobile, "field 'mMobile'");
    view = finder.findRequiredView(source, R.id.send_app, "field 'mSendApp' and method 'onClick'");
    target.mSendApp = finder.castView(view, R.id.send_app, "field 'mSendApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mHint = null;
    target.mRealName = null;
    target.mNickName = null;
    target.mSex = null;
    target.mIdentity = null;
    target.mMobile = null;
    target.mSendApp = null;
    target.mConfirm = null;
  }
}
