/*
 * Connects FamilyMemberFragment to its layout. bind looks up the family name label and the list
 * view by id, stores them in the fragment's fields and routes clicks on the label to onClick.
 * unbind sets both fields back to null.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.view.SlidingItemListView;

public class FamilyMemberFragment$$ViewBinder<T extends FamilyMemberFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.family_name, "field 'mFamilyName' and method 'onClick'");
    target.mFamilyName = finder.castView(view, R.id.family_name, "field 'mFamilyName'");
    // A debouncing listener drops repeat clicks that come in quick succession, so a fast double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'mListview'");
    target.mListview = finder.castView(view, R.id.listview, "field 'mListview'");
  }

  @Override public void unbind(T target) {
    target.mFamilyName = null;
    target.mListview = null;
  }
}
