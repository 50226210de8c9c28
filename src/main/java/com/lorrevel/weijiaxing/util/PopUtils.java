/*
 * Drop-down menu built on a focusable PopupWindow whose content is a vertical LinearLayout.
 * addAction appends one padded TextView per item and also keeps the item in a list, so a row's
 * index matches its place in that list. Tapping a row first closes the popup and then reports the
 * item and its index to the listener set through setItemOnClickListener. show places the window
 * below the anchor view.
 */
package com.lorrevel.weijiaxing.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrevel.weijiaxing.R;
import com.lorrevel.weijiaxing.widget.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能介绍：标题栏下拉菜单，每项一个 ActionItem，点击后关闭并回调其位置（添加的顺序）。
 */
public class PopUtils extends PopupWindow {
    private final Context context;
    private final LinearLayout list;
    private final List<ActionItem> items = new ArrayList<>();
    private OnItemOnClickListener listener;

    public PopUtils(Context context, int width, int height) {
        // The content layout is created inline because super must be called first. The final true
        // makes the window focusable, so it takes touch and key input while it is open.
        super(new LinearLayout(context), width, height, true);
        this.context = context;
        list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        // A non-null background together with outside-touchable lets a tap outside the window
        // dismiss it.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwindow_anim_style);
    }

    public void addAction(ActionItem item) {
        // The index is read before the add, so the first item reports 0 and the second 1. Nothing
        // removes items, so each captured index stays valid.
        final int position = items.size();
        items.add(item);
        // This is 12dp in pixels; at density 2 it gives 24 px of vertical padding and 48 px of
        // horizontal padding.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView text = new TextView(context);
        text.setText(item.mTitle);
        text.setTextSize(16);
        text.setTextColor(0xFF333333);
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback, so a listener that opens another
                // screen or menu does not find this one still showing.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(items.get(position), position);
                }
            }
        });
        list.addView(text);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 显示在 anchor（标题栏图标）下方。
     */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }
}
