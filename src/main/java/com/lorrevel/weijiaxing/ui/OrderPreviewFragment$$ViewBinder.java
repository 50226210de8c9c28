/*
 * Wires OrderPreviewFragment's views and click handlers to its layout as ButterKnife's generated
 * binder for that fragment. bind first lets the base binder fill the time-choose fields. It then
 * finds each view by resource id, casts it to the field's declared type and stores it on the
 * target. Four of the views also get a debouncing listener that calls a method on the fragment.
 * unbind reverses this by clearing every field bound here after the base class clears its own, so
 * the fragment keeps no view references once its view is gone.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseTimeChooseFragment$$ViewBinder;

public class OrderPreviewFragment$$ViewBinder<T extends OrderPreviewFragment> extends BaseTimeChooseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so fields declared in BaseTimeChooseFragment are set before
    // this subclass's fields.
    super.bind(finder, target, source);
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // inflated layout, so every view bound this way must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.order_address, "field 'order_address'");
    target.order_address = finder.castView(view, R.id.order_address, "field 'order_address'");
    view = finder.findRequiredView(source, R.id.order_member_name, "field 'member_name'");
    target.member_name = finder.castView(view, R.id.order_member_name, "field 'member_name'");
    view = finder.findRequiredView(source, R.id.order_member_tel, "field 'member_tel'");
    target.member_tel = finder.castView(view, R.id.order_member_tel, "field 'member_tel'");
    view = finder.findRequiredView(source, R.id.order_carriage, "field 'carriage'");
    target.carriage = finder.castView(view, R.id.order_carriage, "field 'carriage'");
    view = finder.findRequiredView(source, R.id.order_carriage_check, "field 'carriage_check' and method 'check_fp'");
    target.carriage_check = finder.castView(view, R.id.order_carriage_check, "field 'carriage_check'");
    // The debouncing listener drops further clicks until the main thread re-enables it, then
    // forwards the click to check_fp on the fragment; the other three listeners below work the
    // same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.check_fp();
      }
    });
    view = finder.findRequiredView(source, R.id.order_message, "field 'messsage'");
    target.messsage = finder.castView(view, R.id.order_message, "field 'messsage'");
    view = finder.findRequiredView(source, R.id.order_sum_price, "field 'total_price'");
    target.total_price = finder.castView(view, R.id.order_sum_price, "field 'total_price'");
    view = finder.findRequiredView(source, R.id.order_sure, "field 'order_sure' and method 'sureOrder'");
    target.order_sure = finder.castView(view, R.id.order_sure, "field 'order_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sureOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.order_preview_recycler, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.order_preview_recycler, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.use_coupon, "field 'mUseCoupon' and method 'setmUseCoupon'");
    target.mUseCoupon = finder.castView(view, R.id.use_coupon, "field 'mUseCoupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setmUseCoupon();
      }
    });
    // Only this view is optional, matching the @Nullable field; when the layout lacks it, the
    // lookup yields null and mLayoutTimeChoose stays null instead of bind failing.
    view = finder.findOptionalView(source, R.id.layout_time_choose, null);
    target.mLayoutTimeChoose = finder.castView(view, R.id.layout_time_choose, "field 'mLayoutTimeChoose'");
    view = finder.findRequiredView(source, R.id.order_bottom, "field 'mOrderBottom'");
    target.mOrderBottom = finder.castView(view, R.id.order_bottom, "field 'mOrderBottom'");
    view = finder.findRequiredView(source, R.id.packing_charges, "field 'mPackingCharges'");
    target.mPackingCharges = finder.castView(view, R.id.packing_charges, "field 'mPackingCharges'");
    view = finder.findRequiredView(source, R.id.packing_look, "field 'mPackingLook' and method 'setmPackingLook'");
    target.mPackingLook = finder.castView(view, R.id.packing_look, "field 'mPackingLook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setmPackingLook();
      }
    });
  }

  @Override public void unbind(T target) {
    // Base fields are cleared first, then each field bound above is set to null, including the
    // optional one.
    super.unbind(target);
    target.order_address = null;
    target.member_name = null;
    target.member_tel = null;
    target.carriage = null;
    target.carriage_check = null;
    target.messsage = null;
    target.total_price = null;
    target.order_sure = null;
    target.recyclerView = null;
    target.mUseCoupon = null;
    target.mLayoutTimeChoose = null;
    target.mOrderBottom = null;
    target.mPackingCharges = null;
    target.mPackingLook = null;
  }
}
