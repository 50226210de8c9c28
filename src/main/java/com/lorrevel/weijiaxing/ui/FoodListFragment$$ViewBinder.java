/*
 * Butter Knife binder for FoodListFragment: super.bind first binds the BaseListFragment views,
 * then assigns the required dropDownMenu view to mDropDownMenu. unbind calls the base unbind and
 * then clears mDropDownMenu.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;

public class FoodListFragment$$ViewBinder<T extends FoodListFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mDropDownMenu = null;
  }
}
