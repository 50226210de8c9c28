/*
 * Binds RegionFragment's views. super.bind runs first to fill the list fields that
 * BaseListFragment's binder handles. This class then looks up the province, city and district text
 * views that show the current picks, plus the blank-state message, icon and retry views. The three
 * pick views get debounced click listeners that send the picker back to the matching level. unbind
 * calls super and then nulls each field this class set, so the fragment holds no stale views after
 * its view is destroyed.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;

public class RegionFragment$$ViewBinder<T extends RegionFragment> extends BaseListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Run first so the base list fields exist before this fragment's fields are filled.
    super.bind(finder, target, source);

    View view;
    // A tap on the shown province name calls cancleExpandProvince, which returns the list to the
    // province level.
    view = finder.findRequiredView(source, R.id.region_province, "field 'mRegionProvince' and method 'cancleExpandProvince'");
    target.mRegionProvince = finder.castView(view, R.id.region_province, "field 'mRegionProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancleExpandProvince();
      }
    });
    view = finder.findRequiredView(source, R.id.region_city, "field 'mRegionCity' and method 'cancleExpandCity'");
    target.mRegionCity = finder.castView(view, R.id.region_city, "field 'mRegionCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancleExpandCity();
      }
    });
    view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.common_icon, "field 'mIcon'");
    // Stored as a plain View, so no cast is needed.
    target.mIcon = view;
    view = finder.findRequiredView(source, R.id.common_retry, "field 'mRetry'");
    target.mRetry = finder.castView(view, R.id.common_retry, "field 'mRetry'");
    view = finder.findRequiredView(source, R.id.region_district, "field 'mRegionDistrict' and method 'cancleExpandDistrict'");
    target.mRegionDistrict = finder.castView(view, R.id.region_district, "field 'mRegionDistrict'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancleExpandDistrict();
      }
    });
  }

  @Override public void unbind(T target) {
    // The base binder clears its own fields first; the fields below belong only to this fragment.
    super.unbind(target);

    target.mRegionProvince = null;
    target.mRegionCity = null;
    target.mMessage = null;
    target.mIcon = null;
    target.mRetry = null;
    target.mRegionDistrict = null;
  }
}
