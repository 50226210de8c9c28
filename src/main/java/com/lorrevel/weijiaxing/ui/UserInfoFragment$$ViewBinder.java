/*
 * Wires UserInfoFragment's layout into the fragment. bind looks up ten views by id in the source,
 * casts each one into its matching field, and gives six of them a click listener that forwards to
 * the fragment's single onClick. unbind nulls the same ten fields, so after it runs the fragment
 * holds no view references until bind runs again.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step finds the view first and then casts it. The description string names the field, and
   * the method too when one is wired, so a missing or wrongly typed view fails with a message that
   * points at it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Display-only views such as image1 get a field but no listener.
    view = finder.findRequiredView(source, R.id.image1, "field 'mImage1'");
    target.mImage1 = finder.castView(view, R.id.image1, "field 'mImage1'");
    view = finder.findRequiredView(source, R.id.qr_code, "field 'mQrCode' and method 'onClick'");
    target.mQrCode = finder.castView(view, R.id.qr_code, "field 'mQrCode'");
    // A debouncing listener collapses rapid repeat clicks into one, so a quick double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image2, "field 'mImage2'");
    target.mImage2 = finder.castView(view, R.id.image2, "field 'mImage2'");
    view = finder.findRequiredView(source, R.id.modify_avatar, "field 'mModifyAvatar' and method 'onClick'");
    target.mModifyAvatar = finder.castView(view, R.id.modify_avatar, "field 'mModifyAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'");
    target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
    view = finder.findRequiredView(source, R.id.modify_name, "field 'mModifyName' and method 'onClick'");
    target.mModifyName = finder.castView(view, R.id.modify_name, "field 'mModifyName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.family_member, "field 'mFamilyMember' and method 'onClick'");
    target.mFamilyMember = finder.castView(view, R.id.family_member, "field 'mFamilyMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.credit, "field 'mCredit' and method 'onClick'");
    target.mCredit = finder.castView(view, R.id.credit, "field 'mCredit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_address, "field 'mSetAddress'");
    target.mSetAddress = finder.castView(view, R.id.set_address, "field 'mSetAddress'");
    view = finder.findRequiredView(source, R.id.address_manage, "field 'mAddressManage' and method 'onClick'");
    target.mAddressManage = finder.castView(view, R.id.address_manage, "field 'mAddressManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields in the same order bind filled them. The listeners stay attached to the views
   * and still reference target.
   */
  @Override public void unbind(T target) {
    target.mImage1 = null;
    target.mQrCode = null;
    target.mImage2 = null;
    target.mModifyAvatar = null;
    target.mNickName = null;
    target.mModifyName = null;
    target.mFamilyMember = null;
    target.mCredit = null;
    target.mSetAddress = null;
    target.mAddressManage = null;
  }
}
