package com.lorrevel.weijiaxing.net.constant;

@SuppressWarnings("unused")

public class API {

    /**
     * Base URL for every Retrofit service built by NetClient; all endpoint paths resolve against
     * this one host. The JVM system property api.host points the app at another server.
     */
    public static final String HOST=System.getProperty("api.host", "https://app.shop.example/");

}
