/*
 * Connects FoodCommantFragment to its layout. bind finds the comment count label and the recycler
 * view by id and stores them in the fragment's fields, and unbind sets both back to null.
 * findRequiredView fails with an exception if either id is missing from the layout.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class FoodCommantFragment$$ViewBinder<T extends FoodCommantFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commant_count, "field 'command_count'");
    target.command_count = finder.castView(view, R.id.commant_count, "field 'command_count'");
    view = finder.findRequiredView(source, R.id.food_commant_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.food_commant_recycler, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.command_count = null;
    target.recyclerView = null;
  }
}
