/*
 * Rounds a double to a given decimal scale through BigDecimal.
 */
package com.lorrevel.weijiaxing.util;

import java.math.BigDecimal;

/**
 * 功能介绍：数值计算
 */
public class MathUtil {

    /**
     * 保留 scale 位小数，roundingMode 为 BigDecimal.ROUND_* 。按十进制写法舍入，如 2.675 → 2.68。
     */
    public static double round(double value, int scale, int roundingMode) {
        // Going through Double.toString rounds the written decimal, not its binary approximation.
        return new BigDecimal(Double.toString(value)).setScale(scale, roundingMode).doubleValue();
    }
}
