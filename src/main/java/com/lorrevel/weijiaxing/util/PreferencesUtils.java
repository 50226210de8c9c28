/*
 * Static wrappers over one private SharedPreferences file, fetched by getPreferences on every
 * call, so callers pass only a context and a key. Writes use apply, which updates the in-memory
 * copy at once and saves to disk in the background. A read later in the same process therefore
 * sees the new value.
 */
package com.lorrevel.weijiaxing.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能介绍：SharedPreferences读写，PrefHelper的存储。未保存的键读出 null、0、false。
 */
public class PreferencesUtils {
    /**
     * Every method reads and writes through this name. Changing it points them all at a new, empty
     * file, where every key reads as its default.
     */
    private static final String PREFERENCE_NAME = "weijiaxing";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // Missing keys yield the default given in each getter. Reading a key that was stored with
        // a different type throws ClassCastException.
        return getPreferences(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public static void putFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).apply();
    }

    public static float getFloat(Context context, String key) {
        return getPreferences(context).getFloat(key, 0f);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }
}
