/*
 * Header sent with each request: its creation time in milliseconds, a fixed app version string and
 * an optional token.
 */
package com.lorrevel.weijiaxing.net.base;

public class BaseRequestHeader {

    /**
     * The timestamp is taken when this object is built, not when the request is sent.
     */
    long timestamp = System.currentTimeMillis();
    String appVersion= "1.0.6";
    String token;

    public BaseRequestHeader() {
    }

    public BaseRequestHeader(String token) {
        this();
        this.token = token;
    }
}
