/*
 * Connects MainActivity's annotated view fields to the views in its layout. bind runs the parent
 * binder first. It then looks up each id as a required view, casts it to the field's type and
 * assigns eight fields in turn. unbind runs the parent's unbind, then sets the same eight fields
 * to null so the activity stops holding those views.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity$$ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The string passed with each id names the target field, and the finder uses it in the error it
   * raises when a required view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so fields declared in the base activity are bound before the
    // ones set here.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.store_bottom, "field 'mStoreBottom'");
    target.mStoreBottom = finder.castView(view, R.id.store_bottom, "field 'mStoreBottom'");
    view = finder.findRequiredView(source, R.id.family_bottom, "field 'mFamilyBottom'");
    target.mFamilyBottom = finder.castView(view, R.id.family_bottom, "field 'mFamilyBottom'");
    view = finder.findRequiredView(source, R.id.service_bottom, "field 'mServiceBottom'");
    target.mServiceBottom = finder.castView(view, R.id.service_bottom, "field 'mServiceBottom'");
    view = finder.findRequiredView(source, R.id.original_bottom, "field 'mOriginalBottom'");
    target.mOriginalBottom = finder.castView(view, R.id.original_bottom, "field 'mOriginalBottom'");
    view = finder.findRequiredView(source, R.id.mine_bottom, "field 'mMineBottom'");
    target.mMineBottom = finder.castView(view, R.id.mine_bottom, "field 'mMineBottom'");
    view = finder.findRequiredView(source, R.id.home_bottom_container, "field 'mHomeBottomContainer'");
    target.mHomeBottomContainer = finder.castView(view, R.id.home_bottom_container, "field 'mHomeBottomContainer'");
    view = finder.findRequiredView(source, R.id.common_fragment_container, "field 'mCommonFragmentContainer'");
    target.mCommonFragmentContainer = finder.castView(view, R.id.common_fragment_container, "field 'mCommonFragmentContainer'");
    view = finder.findRequiredView(source, R.id.badge, "field 'mBadge'");
    target.mBadge = finder.castView(view, R.id.badge, "field 'mBadge'");
  }

  /**
   * The fields cleared here must match the ones set in bind; a field added to bind but left out
   * here would keep its view after unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mStoreBottom = null;
    target.mFamilyBottom = null;
    target.mServiceBottom = null;
    target.mOriginalBottom = null;
    target.mMineBottom = null;
    target.mHomeBottomContainer = null;
    target.mCommonFragmentContainer = null;
    target.mBadge = null;
  }
}
