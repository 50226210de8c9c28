/*
 * Connects the ServiceFragment's layout to its fields and click handlers. bind looks up each id in
 * the inflated root `source` through the finder, casts the view into the matching fragment field
 * and, for clickable ids, attaches a listener. Each listener forwards to onClick, setmDelivery,
 * setmEnvironmenPush or setmEntry. unbind sets every one of the twenty fields back to null. bind
 * must run on a fully inflated view tree, since a missing id fails the required lookup.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

/**
 * The type parameter lets one binder serve ServiceFragment or a subclass, and it writes the fields
 * directly, so they must stay non-private.
 */
public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels this binding in the error raised when the id is absent
    // from the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.pay_num, "field 'mPayNum'");
    target.mPayNum = finder.castView(view, R.id.pay_num, "field 'mPayNum'");
    // The local `view` is reused for every lookup, so each listener is attached right after its
    // own lookup and before `view` is overwritten by the next one.
    view = finder.findRequiredView(source, R.id.wait_pay, "field 'mWaitPay' and method 'onClick'");
    target.mWaitPay = finder.castView(view, R.id.wait_pay, "field 'mWaitPay'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap opens the target
    // screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onClick switches on its id to pick the order tab.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_num, "field 'mGetNum'");
    target.mGetNum = finder.castView(view, R.id.get_num, "field 'mGetNum'");
    view = finder.findRequiredView(source, R.id.wait_get, "field 'mWaitGet' and method 'onClick'");
    target.mWaitGet = finder.castView(view, R.id.wait_get, "field 'mWaitGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // order_all, order_finish and order_cancel share the same onClick handler as wait_pay and
    // wait_get, which makes five ids in all.
    view = finder.findRequiredView(source, R.id.order_all, "field 'mOrderAll' and method 'onClick'");
    target.mOrderAll = finder.castView(view, R.id.order_all, "field 'mOrderAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_finish, "field 'mOrderFinish' and method 'onClick'");
    target.mOrderFinish = finder.castView(view, R.id.order_finish, "field 'mOrderFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_cancel, "field 'mOrderCancel' and method 'onClick'");
    target.mOrderCancel = finder.castView(view, R.id.order_cancel, "field 'mOrderCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sign_num, "field 'mSignNum'");
    target.mSignNum = finder.castView(view, R.id.sign_num, "field 'mSignNum'");
    // The three delivery ids route to setmDelivery, which ignores them unless the fragment's
    // isDelivery is true.
    view = finder.findRequiredView(source, R.id.wait_sign_in, "field 'mWaitSignIn' and method 'setmDelivery'");
    target.mWaitSignIn = finder.castView(view, R.id.wait_sign_in, "field 'mWaitSignIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmDelivery(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delivery_num, "field 'mDeliveryNum'");
    target.mDeliveryNum = finder.castView(view, R.id.delivery_num, "field 'mDeliveryNum'");
    view = finder.findRequiredView(source, R.id.delivery, "field 'mDelivery' and method 'setmDelivery'");
    target.mDelivery = finder.castView(view, R.id.delivery, "field 'mDelivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmDelivery(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delivery_finish, "field 'mDeliveryFinish' and method 'setmDelivery'");
    target.mDeliveryFinish = finder.castView(view, R.id.delivery_finish, "field 'mDeliveryFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmDelivery(p0);
      }
    });
    // The three environment ids share setmEnvironmenPush, which branches on both the id and the
    // fragment's delivery flag.
    view = finder.findRequiredView(source, R.id.environmen_push, "field 'mEnvironmenPush' and method 'setmEnvironmenPush'");
    target.mEnvironmenPush = finder.castView(view, R.id.environmen_push, "field 'mEnvironmenPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmEnvironmenPush(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.environmen_get, "field 'mEnvironmenGet' and method 'setmEnvironmenPush'");
    target.mEnvironmenGet = finder.castView(view, R.id.environmen_get, "field 'mEnvironmenGet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmEnvironmenPush(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.environmen_finish, "field 'mEnvironmenFinish' and method 'setmEnvironmenPush'");
    target.mEnvironmenFinish = finder.castView(view, R.id.environmen_finish, "field 'mEnvironmenFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmEnvironmenPush(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_num, "field 'mAllNum'");
    target.mAllNum = finder.castView(view, R.id.all_num, "field 'mAllNum'");
    view = finder.findRequiredView(source, R.id.package_num, "field 'mPackageNum'");
    target.mPackageNum = finder.castView(view, R.id.package_num, "field 'mPackageNum'");
    view = finder.findRequiredView(source, R.id.delivery_lay, "field 'mDeliveryLay'");
    target.mDeliveryLay = finder.castView(view, R.id.delivery_lay, "field 'mDeliveryLay'");
    // entry is the only clickable id whose handler takes no argument, so the clicked view is
    // dropped below.
    view = finder.findRequiredView(source, R.id.entry, "field 'mEntry' and method 'setmEntry'");
    target.mEntry = finder.castView(view, R.id.entry, "field 'mEntry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setmEntry();
      }
    });
    view = finder.findRequiredView(source, R.id.user_lay, "field 'mUserLay'");
    target.mUserLay = finder.castView(view, R.id.user_lay, "field 'mUserLay'");
  }

  /**
   * ServiceFragment runs this from onDestroyView; afterwards the fragment keeps no references to
   * the destroyed views, and the next bind fills the fields again.
   */
  @Override
  public void unbind(T target) {
    target.mPayNum = null;
    target.mWaitPay = null;
    target.mGetNum = null;
    target.mWaitGet = null;
    target.mOrderAll = null;
    target.mOrderFinish = null;
    target.mOrderCancel = null;
    target.mSignNum = null;
    target.mWaitSignIn = null;
    target.mDeliveryNum = null;
    target.mDelivery = null;
    target.mDeliveryFinish = null;
    target.mEnvironmenPush = null;
    target.mEnvironmenGet = null;
    target.mEnvironmenFinish = null;
    target.mAllNum = null;
    target.mPackageNum = null;
    target.mDeliveryLay = null;
    target.mEntry = null;
    target.mUserLay = null;
  }
}
