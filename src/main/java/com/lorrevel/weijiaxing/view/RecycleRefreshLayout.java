/*
 * Pull-to-refresh layout that finds the first visible RecyclerView among its descendants,
 * searching depth first in child order. canChildScrollUp reports whether that list can still
 * scroll toward its top, so the refresh gesture starts only once the list is at the top. With no
 * visible RecyclerView, it falls back to SwipeRefreshLayout's own check.
 */
package com.lorrevel.weijiaxing.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevel.weijiaxing.R;

/**
 * 下拉刷新；列表可以放在容器里，只有列表滚到顶时才开始刷新
 */
public class RecycleRefreshLayout extends SwipeRefreshLayout {

    public RecycleRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
    }

    @Override
    public boolean canChildScrollUp() {
        RecyclerView list = findList(this);
        return list != null ? ViewCompat.canScrollVertically(list, -1) : super.canChildScrollUp();
    }

    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Hidden and gone children are skipped, so when a list and an empty view are swapped,
            // only the one on screen counts.
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                // Nested containers are searched before later siblings, so the first match in
                // depth-first order wins.
                RecyclerView list = findList((ViewGroup) child);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
