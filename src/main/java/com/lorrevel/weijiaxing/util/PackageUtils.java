/*
 * Returns this app's own PackageInfo with no extra flags, turning the checked lookup exception
 * into an IllegalStateException.
 */
package com.lorrevel.weijiaxing.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 功能介绍：本应用的包信息（版本号等）
 */
public class PackageUtils {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 requests only the basic fields, such as version name and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An app can always read its own package.
            throw new IllegalStateException(e);
        }
    }
}
