/*
 * Looks up the six views of the posting fragment by id into its fields and wires three of them to
 * the fragment's handlers: the explain text to setmExplain, the add-image text to setmContainer
 * and the finish text to setmFinsih. A failed lookup reports the quoted field and, for the
 * clickable views, the method as well. unbind clears the fields only.
 */
package com.lorrevel.weijiaxing.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class PostedFragment$$ViewBinder<T extends PostedFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.spinner, "field 'mSpinner'");
        target.mSpinner = finder.castView(view, R.id.spinner, "field 'mSpinner'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.explain, "field 'mExplain' and method 'setmExplain'");
        target.mExplain = finder.castView(view, R.id.explain, "field 'mExplain'");
        // ButterKnife's DebouncingOnClickListener passes on only the first of clicks arriving
        // together, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setmExplain();
            }
        });
        view = finder.findRequiredView(source, R.id.add_image_text, "field 'mAddImageText' and method 'setmContainer'");
        target.mAddImageText = finder.castView(view, R.id.add_image_text, "field 'mAddImageText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setmContainer();
            }
        });
        view = finder.findRequiredView(source, R.id.finsih, "field 'mFinsih' and method 'setmFinsih'");
        target.mFinsih = finder.castView(view, R.id.finsih, "field 'mFinsih'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setmFinsih();
            }
        });
    }

    /**
     * The click listeners set in bind stay on the views; only the references held by the fragment
     * are dropped.
     */
    @Override
    public void unbind(T target) {
        target.mSpinner = null;
        target.mTitle = null;
        target.mRecycler = null;
        target.mExplain = null;
        target.mAddImageText = null;
        target.mFinsih = null;
    }
}
