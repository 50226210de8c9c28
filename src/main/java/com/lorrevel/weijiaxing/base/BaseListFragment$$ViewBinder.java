/*
 * Binds a BaseListFragment's view fields from its layout through ButterKnife's Finder and clears
 * them again on unbind. Only the recycler is required; the blank layout, list container and
 * refresh layout are looked up optionally, so a layout lacking those ids leaves the fields null.
 */
package com.lorrevel.weijiaxing.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.view.RecycleRefreshLayout;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.common_blank_layout, null);
    target.mBlankLayout = finder.castView(view,R.id.common_blank_layout,"field 'mBlankLayout'");
    // findRequiredView throws if R.id.recycler is absent, matching mRecycler being the one field
    // without @Nullable.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view,R.id.recycler,"field 'mRecycler'");
    view = finder.findOptionalView(source, R.id.list_container, null);
    target.mFrameLayout = finder.castView(view,R.id.list_container,"field 'mFrameLayout'");
    view = finder.findOptionalView(source, R.id.refresh, null);
    target.mRefresh = finder.castView(view,R.id.refresh,"field 'mRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.mBlankLayout = null;
    target.mRecycler = null;
    target.mFrameLayout = null;
    target.mRefresh = null;
  }
}
