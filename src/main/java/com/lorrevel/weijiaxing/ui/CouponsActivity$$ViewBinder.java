/*
 * Binds the tab strip and pager of a CouponsActivity after the base activity binder has run, and
 * sets both back to null on unbind.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseActivity$$ViewBinder;

public class CouponsActivity$$ViewBinder<T extends CouponsActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    // castView turns the found view into the field's declared type, TabLayout here and ViewPager
    // below.
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
  }

  @Override
  public void unbind(T target) {
    // Base fields are cleared before this class's two fields.
    super.unbind(target);
    target.mTabLayout = null;
    target.mPager = null;
  }
}
