/*
 * Fixed network settings: HTTP log detail, a debug switch, and a list page size of 10.
 */
package com.lorrevel.weijiaxing.net.constant;

import com.squareup.okhttp.logging.HttpLoggingInterceptor;

public class Preference {

    public static final HttpLoggingInterceptor.Level LOG_MODE = HttpLoggingInterceptor.Level.BODY;
    public static final boolean DEBUG_MODE = false;

    public static final int pageSize = 10;

}
