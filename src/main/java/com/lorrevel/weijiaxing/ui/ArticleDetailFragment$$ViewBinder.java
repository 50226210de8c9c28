/*
 * Wires the article detail fragment's annotated fields and click handlers to the views of an
 * inflated layout, and clears them again. bind looks up each of eight view ids in the source,
 * casts the view into the matching field on the target, and gives six of them a click listener.
 * unbind later nulls all eight fields so the fragment stops holding the views. bind has to run
 * after the layout exists and before any field is used.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class ArticleDetailFragment$$ViewBinder<T extends com.lorrevel.weijiaxing.ui.ArticleDetailFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field when an id is missing from the layout,
    // so binding stops at the first missing id. castView converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.detail, "field 'mDetail'");
    target.mDetail = finder.castView(view, R.id.detail, "field 'mDetail'");
    view = finder.findRequiredView(source, R.id.collect, "field 'mCollect' and method 'onClick'");
    target.mCollect = finder.castView(view, R.id.collect, "field 'mCollect'");
    // ButterKnife's debouncing listener ignores a click that comes right after another one. It
    // then passes the view to the fragment's onClick, which branches on the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.praise, "field 'mPraise' and method 'onClick'");
    target.mPraise = finder.castView(view, R.id.praise, "field 'mPraise'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.award, "field 'mAward' and method 'onClick'");
    target.mAward = finder.castView(view, R.id.award, "field 'mAward'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.comment, "field 'mComment' and method 'onClick'");
    target.mComment = finder.castView(view, R.id.comment, "field 'mComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'setmShare'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
    // Share is the only clickable view that goes to setmShare, which takes no argument.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.setmShare();
        }
      });
    // The bottom bar is bound without a click listener, like the detail web view.
    view = finder.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    target.mBottom = finder.castView(view, R.id.bottom, "field 'mBottom'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'mNickName' and method 'onClick'");
    target.mNickName = finder.castView(view, R.id.nick_name, "field 'mNickName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field that bind set. The click listeners stay attached to the views themselves.
    target.mDetail = null;
    target.mCollect = null;
    target.mPraise = null;
    target.mAward = null;
    target.mComment = null;
    target.mShare = null;
    target.mBottom = null;
    target.mNickName = null;
  }
}
