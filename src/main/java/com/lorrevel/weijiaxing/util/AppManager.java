/*
 * Lazily created singleton that holds live activities in a stack. finishAllButOne finishes every
 * tracked activity whose class differs from the given one.
 */
package com.lorrevel.weijiaxing.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 功能介绍：Activity栈管理。BaseActivity 在创建时入栈，销毁时出栈。
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束除 cls 以外的所有Activity。cls 的实例可以还没有创建（先 startActivity 再调用）。
     */
    public void finishAllButOne(Class<?> cls) {
        // Iterates over a copy because finish removes entries from the stack during the loop.
        for (Activity activity : new ArrayList<>(activityStack)) {
            // Exact class match, so a subclass of cls is finished too.
            if (activity.getClass() != cls) {
                finish(activity);
            }
        }
    }

    /**
     * 退出应用：结束所有Activity（null 不是任何Activity的类）。
     */
    public void AppExit(Context context) {
        finishAllButOne(null);
    }

    private void finish(Activity activity) {
        activityStack.remove(activity);
        // Skips activities that are already finishing, so finish() is not called on them twice.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
