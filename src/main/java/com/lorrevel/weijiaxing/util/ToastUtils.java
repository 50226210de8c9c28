package com.lorrevel.weijiaxing.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 功能介绍：短提示
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        // getActivity() is null once a fragment has left its activity; such late answers show nothing.
        if (context == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 开发信息（网络、数据异常等），与 show 一样显示，便于发现问题。
     */
    public static void debugShow(Context context, String text) {
        show(context, text);
    }
}
