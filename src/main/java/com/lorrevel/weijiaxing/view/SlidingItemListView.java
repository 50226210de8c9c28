/*
 * ListView in which a row can be swiped left to reveal a button area mRightViewWidth pixels wide,
 * done by scrolling the row view's content. onInterceptTouchEvent records the touch-down and the
 * touched row. It takes over once a horizontal move passes the touch slop and beats the vertical
 * move. onTouchEvent then scrolls that row and, on release, snaps it fully open or shut. At most
 * one row is open, held in openItem. A touch-down outside that row's button area only closes it,
 * and closing swallows the rest of that gesture. Any adapter data change also closes it.
 */
package com.lorrevel.weijiaxing.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 左滑一行露出右侧宽 rightViewWidth 的按钮区(行布局把它放在行宽之外)；同时只开一行
 */
public class SlidingItemListView extends ListView {
    private int mRightViewWidth;
    private final int touchSlop;
    private float downX;
    private float downY;
    private View touchedItem;
    private View openItem;
    private boolean sliding;
    private boolean closing;

    public SlidingItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default is 80dp. It must match the width the adapter gives the row's button area, or
        // the row opens too far or not far enough.
        mRightViewWidth = (int) (80 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public int getRightViewWidth() {
        return mRightViewWidth;
    }

    public void setRightViewWidth(int rightViewWidth) {
        mRightViewWidth = rightViewWidth;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            // 行视图会被复用，数据一变就收起打开的行
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    close();
                }
            });
        }
    }

    private void close() {
        if (openItem != null) {
            // Scrolling back to 0 returns the row content to its closed place.
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                int position = pointToPosition((int) downX, (int) downY);
                // pointToPosition returns an adapter position, while getChildAt takes an index
                // among the on-screen children, so the first visible position is subtracted. A
                // touch between rows gives no row.
                touchedItem = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // 有打开的行时，点在它的按钮区以外只把它收起
                if (openItem != null && (touchedItem != openItem || downX < getWidth() - mRightViewWidth)) {
                    close();
                    closing = true;
                    // Intercepting on touch-down sends the whole gesture to onTouchEvent. There,
                    // closing swallows every event up to release, so the closing tap does not also
                    // select a row.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (startSliding(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startSliding(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // A slide starts only on a row, once the horizontal move passes the touch slop and exceeds
        // the vertical move. After that, sliding stays true until release, so later vertical drift
        // does not end it.
        if (!sliding && touchedItem != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            sliding = true;
        }
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (closing) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                closing = false;
            }
            return true;
        }
        // This catches a move that the intercept path did not take over, for example when the list
        // handled the gesture from its start. The list's pending press or click is cancelled
        // before the row follows the finger.
        if (action == MotionEvent.ACTION_MOVE && !sliding && startSliding(ev)) {
            // 取消列表自己的按下/点击
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (!sliding) {
            return super.onTouchEvent(ev);
        }
        // An open row starts from mRightViewWidth, so dragging it right closes it. With a width of
        // 160, a closed row dragged 100 px left scrolls to 100, and the open row dragged 100 px
        // right scrolls to 60. Results are clamped to 0 through 160.
        int base = touchedItem == openItem ? mRightViewWidth : 0;
        int scroll = (int) Math.max(0, Math.min(mRightViewWidth, base + downX - ev.getX()));
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            sliding = false;
            // On release the row snaps to the nearer end: with a width of 160, a scroll of 81
            // opens it and 80 closes it. A row can start sliding only while no other row is open,
            // because a touch-down elsewhere closes the open one.
            boolean open = scroll > mRightViewWidth / 2;
            touchedItem.scrollTo(open ? mRightViewWidth : 0, 0);
            openItem = open ? touchedItem : null;
        } else {
            touchedItem.scrollTo(scroll, 0);
        }
        return true;
    }
}
