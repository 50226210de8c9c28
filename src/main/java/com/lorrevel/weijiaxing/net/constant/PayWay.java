/*
 * String codes for three payment channels.
 */
package com.lorrevel.weijiaxing.net.constant;

public class PayWay {
    public static final String ALIPAY = "alipay";
    public static final String UNIONPAY = "upacp";
    public static final String WPAY = "wx";
}
