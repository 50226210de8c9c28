/*
 * Wires EnvironmentBackFragment's annotated fields and click handlers to the views of its inflated
 * layout, and releases them again. bind first lets the parent binder attach the list views, then
 * looks up each id in source through the finder, stores the view in the matching field and, for
 * clickable views, installs a listener that forwards to the fragment. unbind undoes this by
 * nulling every field that bind set, after the parent clears its own. ButterKnife.bind and
 * ButterKnife.unbind in the fragment reach these two methods.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.base.BaseListFragment$$ViewBinder;

/**
 * T is bounded to the fragment so the assignments below can reach its package-private fields and
 * handlers from the same package.
 */
public class EnvironmentBackFragment$$ViewBinder<T extends EnvironmentBackFragment> extends BaseListFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Parent fields are bound first, and unbind likewise lets the parent clear its fields
        // before this binder clears its own.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws with this description when the id is not in source, so every
        // view here must exist in the layout; castView does the same when the view is not the
        // field's type.
        view = finder.findRequiredView(source, R.id.set_date1, "field 'mSetDate1' and method 'onClick'");
        target.mSetDate1 = finder.castView(view, R.id.set_date1, "field 'mSetDate1'");
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap opens one picker; all six date and time views route to onClick(View), which switches
        // on the view id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_time1, "field 'mSetTime1' and method 'onClick'");
        target.mSetTime1 = finder.castView(view, R.id.set_time1, "field 'mSetTime1'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_date2, "field 'mSetDate2' and method 'onClick'");
        target.mSetDate2 = finder.castView(view, R.id.set_date2, "field 'mSetDate2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_time2, "field 'mSetTime2' and method 'onClick'");
        target.mSetTime2 = finder.castView(view, R.id.set_time2, "field 'mSetTime2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_date3, "field 'mSetDate3' and method 'onClick'");
        target.mSetDate3 = finder.castView(view, R.id.set_date3, "field 'mSetDate3'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_time3, "field 'mSetTime3' and method 'onClick'");
        target.mSetTime3 = finder.castView(view, R.id.set_time3, "field 'mSetTime3'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.common_message, "field 'mMessage'");
        target.mMessage = finder.castView(view, R.id.common_message, "field 'mMessage'");
        view = finder.findRequiredView(source, R.id.common_icon, "field 'mIcon'");
        // mIcon is declared as a plain View, so it is stored without a cast.
        target.mIcon = view;
        view = finder.findRequiredView(source, R.id.common_retry, "field 'mRetry'");
        target.mRetry = finder.castView(view, R.id.common_retry, "field 'mRetry'");
        view = finder.findRequiredView(source, R.id.waste_pack, "field 'mWastePack' and method 'setmWastePack'");
        target.mWastePack = finder.castView(view, R.id.waste_pack, "field 'mWastePack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // setmWastePack takes no view; the CheckBox toggles its own checked state before
                // this listener runs.
                target.setmWastePack();
            }
        });
        view = finder.findRequiredView(source, R.id.total, "field 'mTotal'");
        target.mTotal = finder.castView(view, R.id.total, "field 'mTotal'");
        view = finder.findRequiredView(source, R.id.pack_name, "field 'mPackName'");
        target.mPackName = finder.castView(view, R.id.pack_name, "field 'mPackName'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onClick'");
        target.mConfirm = finder.castView(view, R.id.confirm, "field 'mConfirm'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                // Confirm calls the no-argument onClick overload, not onClick(View), so renaming
                // or merging either overload needs a matching change here.
                target.onClick();
            }
        });
    }

    /**
     * Clearing every field bound above leaves the fragment no references to the views of a
     * destroyed layout; the click listeners stay attached to those views.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mSetDate1 = null;
        target.mSetTime1 = null;
        target.mSetDate2 = null;
        target.mSetTime2 = null;
        target.mSetDate3 = null;
        target.mSetTime3 = null;
        target.mMessage = null;
        target.mIcon = null;
        target.mRetry = null;
        target.mWastePack = null;
        target.mTotal = null;
        target.mPackName = null;
        target.mConfirm = null;
    }
}
