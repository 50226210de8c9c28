/*
 * Binds CustomServiceFragment's three service entries, each made of an image and a clickable
 * layout, and routes clicks on all three layouts to the fragment's one onClick method. Each click
 * listener is debounced and passes the clicked view, so onClick tells the entries apart by view
 * id. unbind sets all six fields to null.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class CustomServiceFragment$$ViewBinder<T extends CustomServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Only the service layouts get listeners; the images are bound as fields alone.
    view = finder.findRequiredView(source, R.id.image1, "field 'mImage1'");
    target.mImage1 = finder.castView(view, R.id.image1, "field 'mImage1'");
    view = finder.findRequiredView(source, R.id.service1, "field 'mService1' and method 'onClick'");
    target.mService1 = finder.castView(view, R.id.service1, "field 'mService1'");
    // p0 is the clicked layout itself, whose id is R.id.service1, and the fragment's switch picks
    // the account from that id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image2, "field 'mImage2'");
    target.mImage2 = finder.castView(view, R.id.image2, "field 'mImage2'");
    view = finder.findRequiredView(source, R.id.service2, "field 'mService2' and method 'onClick'");
    target.mService2 = finder.castView(view, R.id.service2, "field 'mService2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image3, "field 'mImage3'");
    target.mImage3 = finder.castView(view, R.id.image3, "field 'mImage3'");
    view = finder.findRequiredView(source, R.id.service3, "field 'mService3' and method 'onClick'");
    target.mService3 = finder.castView(view, R.id.service3, "field 'mService3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners stay attached to the views; only the fragment's references are cleared.
   */
  @Override public void unbind(T target) {
    target.mImage1 = null;
    target.mService1 = null;
    target.mImage2 = null;
    target.mService2 = null;
    target.mImage3 = null;
    target.mService3 = null;
  }
}
