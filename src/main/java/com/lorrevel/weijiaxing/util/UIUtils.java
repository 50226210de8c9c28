/*
 * Installs a touch listener on the activity's content root. On each touch-down that reaches the
 * root, it hides the soft keyboard and clears focus from whichever view holds it.
 */
package com.lorrevel.weijiaxing.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 功能介绍：界面工具
 */
public class UIUtils {

    /**
     * 点击输入框以外的空白处时收起软键盘。
     */
    public static void setSoftKeyboardListener(final Activity activity) {
        // The listener sits on the content root, so it sees only touches that no child consumed; a
        // tap on an input box or a button does not reach it.
        View content = activity.findViewById(android.R.id.content);
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focus = activity.getCurrentFocus();
                    if (focus != null) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                        focus.clearFocus();
                    }
                }
                // Returning false leaves the event unconsumed, so the root's normal touch handling
                // still runs.
                return false;
            }
        });
    }
}
