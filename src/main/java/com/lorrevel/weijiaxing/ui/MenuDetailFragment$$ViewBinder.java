/*
 * Connects the menu_name, recycler and cook_way views of a MenuDetailFragment to its fields, and
 * clears them again. bind finds each id in source and casts it to the field's declared type, and
 * unbind only sets the three fields back to null.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class MenuDetailFragment$$ViewBinder<T extends MenuDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source.
    view = finder.findRequiredView(source, R.id.menu_name, "field 'menu_name'");
    target.menu_name = finder.castView(view, R.id.menu_name, "field 'menu_name'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = finder.castView(view, R.id.recycler, "field 'recycler'");
    view = finder.findRequiredView(source, R.id.cook_way, "field 'cook_way'");
    target.cook_way = finder.castView(view, R.id.cook_way, "field 'cook_way'");
  }

  @Override public void unbind(T target) {
    target.menu_name = null;
    target.recycler = null;
    target.cook_way = null;
  }
}
