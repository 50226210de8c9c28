/*
 * Connects TransferFragment's amount field, account field and transfer button to the views with
 * matching ids, and sends button clicks to the fragment's onClick. Each lookup uses
 * findRequiredView, so a missing view stops binding with an error naming the field. unbind clears
 * all three fields.
 */
package com.lorrevel.weijiaxing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lorrevel.weijiaxing.R;

public class TransferFragment$$ViewBinder<T extends TransferFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.amount, "field 'mAmount'");
    view = finder.findRequiredView(source, R.id.friend_id, "field 'mFriendId'");
    target.mFriendId = finder.castView(view, R.id.friend_id, "field 'mFriendId'");
    view = finder.findRequiredView(source, R.id.to_transfer, "field 'mToTransfer' and method 'onClick'");
    target.mToTransfer = finder.castView(view, R.id.to_transfer, "field 'mToTransfer'");
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap
    // does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mAmount = null;
    target.mFriendId = null;
    target.mToTransfer = null;
  }
}
