/*
 * Converts between dp and px using the scale in WJApp.sScale. Adding 0.5 before the int cast
 * rounds to nearest, so 10 dp at scale 1.5 gives 15.5, which casts to 15.
 */
package com.lorrevel.weijiaxing.util;

import com.lorrevel.weijiaxing.WJApp;

/**
 * Describe: 分辨率转换工具类
 */

public class DensityUtil {
    /**
     * 将dp或dp值转换为值为px的整数
     */
    public static int dp2Px(int dpValue) {
        return (int) (dpValue * WJApp.sScale + 0.5f);
    }

    /**
     * 将px或px值转换为dp或dp值的整数
     */
    public static int px2Dp(int pxValue) {
        return (int) (pxValue / WJApp.sScale + 0.5f);
    }
}
