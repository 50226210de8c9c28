/*
 * Copies the five views of a post-list row into an ItemViewHolder's fields and clears them again.
 * bind finds each id under source as a required view and casts it to the field's type. The quoted
 * text names the field when that lookup or cast fails. unbind sets the same five fields back to
 * null, so the holder stops pointing at the views.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorrevel.weijiaxing.R;

public class PostedAdapter$ItemViewHolder$$ViewBinder<T extends PostedAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.des, "field 'mDes'");
        target.mDes = finder.castView(view, R.id.des, "field 'mDes'");
        view = finder.findRequiredView(source, R.id.delete, "field 'mDelete'");
        target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
        view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
        target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
        view = finder.findRequiredView(source, R.id.text, "field 'mText'");
        target.mText = finder.castView(view, R.id.text, "field 'mText'");
        view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
        target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    }

    /**
     * Only the holder's fields are cleared; the views themselves are left as they are.
     */
    @Override
    public void unbind(T target) {
        target.mDes = null;
        target.mDelete = null;
        target.mImage = null;
        target.mText = null;
        target.mContainer = null;
    }
}
