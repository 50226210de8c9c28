// Stand-in for the yyydjk DropDownMenu library: a row of tabs, each opening its popup view over the content.
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {
    private static final int TAB_COLOR = 0xFF333333;
    private static final int TAB_OPEN_COLOR = 0xFFFF6600;

    private final LinearLayout tabBar;
    private final FrameLayout container;
    /** Dimmed layer over the content holding the popups; a tap on it closes the menu. */
    private final FrameLayout popupLayer;
    private View content;
    private int current = -1;

    /**
     * Style attributes set on the tag are ignored and the colours are fixed, whereas the library
     * reads its text colours, mask colour, menu height and tab icons from those attributes.
     */
    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setBackgroundColor(Color.WHITE);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        popupLayer = new FrameLayout(context);
        popupLayer.setBackgroundColor(0x88000000);
        popupLayer.setVisibility(GONE);
        popupLayer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        container.addView(popupLayer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Children written inside the tag in a layout go to the content area, under the popups. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 2) {
            View child = getChildAt(2);
            removeViewAt(2);
            container.addView(child, container.getChildCount() - 1);
        }
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        closeMenu();
        tabBar.removeAllViews();
        popupLayer.removeAllViews();
        if (content != null) {
            container.removeView(content);
        }
        content = contentView;
        container.addView(contentView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextColor(TAB_COLOR);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current == index) {
                        closeMenu();
                    } else {
                        open(index);
                    }
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            View popup = popupViews.get(i);
            popup.setVisibility(GONE);
            popup.setClickable(true);
            if (popup.getBackground() == null) {
                popup.setBackgroundColor(Color.WHITE);
            }
            popupLayer.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Popups and the mask appear and vanish at once, whereas the library slides the popups in and
     * out with animations.
     */
    private void open(int index) {
        closeMenu();
        current = index;
        ((TextView) tabBar.getChildAt(index)).setTextColor(TAB_OPEN_COLOR);
        popupLayer.getChildAt(index).setVisibility(VISIBLE);
        popupLayer.setVisibility(VISIBLE);
    }

    /** Names the open tab. */
    public void setTabText(String text) {
        if (current >= 0) {
            ((TextView) tabBar.getChildAt(current)).setText(text);
        }
    }

    public boolean isShowing() {
        return current >= 0;
    }

    public void closeMenu() {
        if (current < 0) {
            return;
        }
        ((TextView) tabBar.getChildAt(current)).setTextColor(TAB_COLOR);
        popupLayer.getChildAt(current).setVisibility(GONE);
        popupLayer.setVisibility(GONE);
        current = -1;
    }
}
