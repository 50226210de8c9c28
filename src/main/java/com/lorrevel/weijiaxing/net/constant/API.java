package com.lorrevel.weijiaxing.net.constant;

@SuppressWarnings("unused")

public class API {

    /**
     * Base URL for every Retrofit service built by NetClient; all endpoint paths resolve against
     * this one host.
     */
    public static final String HOST="https://app.shop.example/";

}
