/*
 * Binds the address form's views to the fragment's fields. It looks up the title, region, village,
 * land, address, matching and confirm views by id and casts each one to its field's type. Region,
 * village, land and confirm each get a debounced click listener that forwards the tapped view to
 * the single onClick(View), which chooses the action by view id. There is no base binder here, so
 * bind and unbind deal with these seven fields only. unbind nulls all seven so the views are not
 * held after unbinding.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class PerfectAddressFragment$$ViewBinder<T extends PerfectAddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // The description names both the field and the method, so a missing view fails with a message
    // that points at both bindings.
    view = finder.findRequiredView(source, R.id.region, "field 'mRegion' and method 'onClick'");
    target.mRegion = finder.castView(view, R.id.region, "field 'mRegion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is passed on so the shared onClick can tell region, village, land and
        // confirm apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.village, "field 'mVillage' and method 'onClick'");
    target.mVillage = finder.castView(view, R.id.village, "field 'mVillage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.land, "field 'mLand' and method 'onClick'");
    target.mLand = finder.castView(view, R.id.land, "field 'mLand'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // Address and matching are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.address, "field 'mAddress'");
    target.mAddress = finder.castView(view, R.id.address, "field 'mAddress'");
    view = finder.findRequiredView(source, R.id.matching, "field 'mMatching'");
    target.mMatching = finder.castView(view, R.id.matching, "field 'mMatching'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
    target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared. The listeners stay on the views, which are destroyed along with the
   * fragment's view.
   */
  @Override public void unbind(T target) {

    target.mTitle = null;
    target.mRegion = null;
    target.mVillage = null;
    target.mLand = null;
    target.mAddress = null;
    target.mMatching = null;
    target.mConfirm = null;
  }
}
