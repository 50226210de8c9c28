/*
 * Binds the menu_text and menu_icon fields of a FoodDetailAdapter row holder from the row's item
 * view, and clears both fields again on unbind.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class FoodDetailAdapter$myViewHolder$$ViewBinder<T extends com.lorrevel.weijiaxing.ui.FoodDetailAdapter.myViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the view, and the quoted description
    // becomes part of that error message.
    view = finder.findRequiredView(source, R.id.menu_text, "field 'menu_text'");
    target.menu_text = finder.castView(view, R.id.menu_text, "field 'menu_text'");
    view = finder.findRequiredView(source, R.id.menu_icon, "field 'menu_icon'");
    target.menu_icon = finder.castView(view, R.id.menu_icon, "field 'menu_icon'");
  }

  @Override public void unbind(T target) {
    target.menu_text = null;
    target.menu_icon = null;
  }
}
