/*
 * Binds the settings screen's seven views into SettingFragment's fields by id and attaches
 * debouncing click listeners to six of them. The modify_pwd, modify_pn, about and exit_login taps
 * all go to onClick(View), which branches on the view id. The close_wjx tap goes to the
 * no-argument onClick, and check_up goes to setmCheckUp. Only the version label has no listener.
 * unbind nulls all seven fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the description string names the field
    // and method that needed the view in that error.
    view = finder.findRequiredView(source, R.id.modify_pwd, "field 'mModifyPwd' and method 'onClick'");
    target.mModifyPwd = finder.castView(view, R.id.modify_pwd, "field 'mModifyPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_pn, "field 'mModifyPn' and method 'onClick'");
    target.mModifyPn = finder.castView(view, R.id.modify_pn, "field 'mModifyPn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.about, "field 'mAbout' and method 'onClick'");
    target.mAbout = finder.castView(view, R.id.about, "field 'mAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.exit_login, "field 'mExitLogin' and method 'onClick'");
    target.mExitLogin = finder.castView(view, R.id.exit_login, "field 'mExitLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.close_wjx, "field 'mCloseWjx' and method 'onClick'");
    target.mCloseWjx = finder.castView(view, R.id.close_wjx, "field 'mCloseWjx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // Calls the no-argument overload, so this tap never goes through the id switch in
        // onClick(View).
        target.onClick();
      }
    });
    // version is only displayed, so it gets a field but no click listener.
    view = finder.findRequiredView(source, R.id.version, "field 'mVersion'");
    target.mVersion = finder.castView(view, R.id.version, "field 'mVersion'");
    view = finder.findRequiredView(source, R.id.check_up, "field 'mCheckUp' and method 'setmCheckUp'");
    target.mCheckUp = finder.castView(view, R.id.check_up, "field 'mCheckUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.setmCheckUp();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the fragment drop its references to the destroyed views.
    target.mModifyPwd = null;
    target.mModifyPn = null;
    target.mAbout = null;
    target.mExitLogin = null;
    target.mCloseWjx = null;
    target.mVersion = null;
    target.mCheckUp = null;
  }
}
