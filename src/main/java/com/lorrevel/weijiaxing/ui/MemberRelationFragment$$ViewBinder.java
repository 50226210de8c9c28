/*
 * Wires the views of MemberRelationFragment's layout into its fields, and clears them again. bind
 * first lets the base list fragment's binder fill its own fields. It then looks up each id in
 * source, with findRequiredView failing if a view is absent, and casts the view to the field's
 * type. unbind runs the base unbind and then nulls every field set here, so the fragment no longer
 * holds the view tree once its view is destroyed.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class MemberRelationFragment$$ViewBinder<T extends com.lorrevel.weijiaxing.ui.MemberRelationFragment> extends com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.common_icon, "field 'mcon'");
    // mcon is declared as a plain View, so the found view is stored without castView.
    target.mcon = view;
    view = finder.findRequiredView(source, R.id.common_retry, "field 'mRetry'");
    target.mRetry = finder.castView(view, R.id.common_retry, "field 'mRetry'");
    view = finder.findRequiredView(source, R.id.relation1, "field 'mRelation1'");
    target.mRelation1 = finder.castView(view, R.id.relation1, "field 'mRelation1'");
    view = finder.findRequiredView(source, R.id.relation2, "field 'mRelation2'");
    target.mRelation2 = finder.castView(view, R.id.relation2, "field 'mRelation2'");
    view = finder.findRequiredView(source, R.id.relation3, "field 'mRelation3'");
    target.mRelation3 = finder.castView(view, R.id.relation3, "field 'mRelation3'");
    view = finder.findRequiredView(source, R.id.container1, "field 'mContainer1'");
    target.mContainer1 = finder.castView(view, R.id.container1, "field 'mContainer1'");
    view = finder.findRequiredView(source, R.id.container2, "field 'mContainer2'");
    target.mContainer2 = finder.castView(view, R.id.container2, "field 'mContainer2'");
    view = finder.findRequiredView(source, R.id.up_level, "field 'mUpLevel'");
    target.mUpLevel = finder.castView(view, R.id.up_level, "field 'mUpLevel'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Each field assigned in bind is reset here; a field added to bind needs a matching line.
    target.mMessage = null;
    target.mcon = null;
    target.mRetry = null;
    target.mRelation1 = null;
    target.mRelation2 = null;
    target.mRelation3 = null;
    target.mContainer1 = null;
    target.mContainer2 = null;
    target.mUpLevel = null;
  }
}
