/*
 * Binds PosterInfoFragment's view fields from an inflated view and wires up click handling. bind
 * looks up each id in source and casts the view into the matching field. For the three images and
 * the message entry, it also attaches a debouncing listener that forwards to the fragment's
 * onClick. unbind clears every bound field so the fragment drops its view references, but it does
 * not remove the listeners.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.view.RadiusImageview;

public class PosterInfoFragment$$ViewBinder<T extends PosterInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every
        // listed id must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
        // castView casts the view to the field's declared type, so a layout view of an
        // incompatible class fails here rather than later.
        target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
        view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
        view = finder.findRequiredView(source, R.id.sex, "field 'mSex'");
        target.mSex = finder.castView(view, R.id.sex, "field 'mSex'");
        view = finder.findRequiredView(source, R.id.region, "field 'mRegion'");
        target.mRegion = finder.castView(view, R.id.region, "field 'mRegion'");
        view = finder.findRequiredView(source, R.id.community, "field 'mCommunity'");
        target.mCommunity = finder.castView(view, R.id.community, "field 'mCommunity'");
        view = finder.findRequiredView(source, R.id.image1, "field 'mImage1' and method 'onClick'");
        target.mImage1 = finder.castView(view, R.id.image1, "field 'mImage1'");
        // The debouncing listener ignores clicks that arrive before the previous one has been
        // posted, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image2, "field 'mImage2' and method 'onClick'");
        target.mImage2 = finder.castView(view, R.id.image2, "field 'mImage2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.image3, "field 'mImage3' and method 'onClick'");
        target.mImage3 = finder.castView(view, R.id.image3, "field 'mImage3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.set_message, "field 'mSetMessage' and method 'onClick'");
        target.mSetMessage = finder.castView(view, R.id.set_message, "field 'mSetMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are reset; the listeners set in bind stay on the views and keep a reference
     * to target until those views are discarded.
     */
    @Override public void unbind(T target) {
        target.mAvatar = null;
        target.mNickName = null;
        target.mSex = null;
        target.mRegion = null;
        target.mCommunity = null;
        target.mImage1 = null;
        target.mImage2 = null;
        target.mImage3 = null;
        target.mSetMessage = null;
    }
}
