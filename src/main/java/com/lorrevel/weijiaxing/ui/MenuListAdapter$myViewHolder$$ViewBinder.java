/*
 * Connects the four views of one menu list row to the fields of a MenuListAdapter row holder. bind
 * finds each id inside source, which is the row's item view, and casts it to the field's declared
 * type. A missing id throws with the quoted description.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.view.RoundAngleImageView;

public class MenuListAdapter$myViewHolder$$ViewBinder<T extends MenuListAdapter.myViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_icon, "field 'menu_icon'");
    target.menu_icon = finder.castView(view, R.id.menu_icon, "field 'menu_icon'");
    view = finder.findRequiredView(source, R.id.menu_name, "field 'menu_name'");
    target.menu_name = finder.castView(view, R.id.menu_name, "field 'menu_name'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.name_formal, "field 'name_formal'");
    target.name_formal = finder.castView(view, R.id.name_formal, "field 'name_formal'");
  }

  /**
   * Only nulls the fields; nothing else held by the row is released.
   */
  @Override public void unbind(T target) {
    target.menu_icon = null;
    target.menu_name = null;
    target.description = null;
    target.name_formal = null;
  }
}
