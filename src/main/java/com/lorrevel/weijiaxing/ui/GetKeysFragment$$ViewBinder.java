/*
 * Binds the grid, text box and search button of GetKeysFragment from a root view and clears them
 * again. bind looks up each id with findRequiredView, which fails with the given field description
 * if the layout lacks it, and casts the view to the field's type. unbind sets the same three
 * fields back to null.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class GetKeysFragment$$ViewBinder<T extends GetKeysFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.getKey_ed, "field 'editText'");
    target.editText = finder.castView(view, R.id.getKey_ed, "field 'editText'");
    view = finder.findRequiredView(source, R.id.btn_search, "field 'search'");
    target.search = finder.castView(view, R.id.btn_search, "field 'search'");
  }

  @Override
  public void unbind(T target) {
    target.gridView = null;
    target.editText = null;
    target.search = null;
  }
}
