/*
 * Holds the app's single Retrofit instance, bound to API.HOST with Gson conversion, and turns
 * service interfaces into request proxies for the net managers.
 */
package com.lorrevel.weijiaxing.net.manager;

import com.lorrevel.weijiaxing.net.constant.API;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class NetClient {
    /**
     * Built once in the constructor and never replaced, so every service shares one base URL and
     * converter.
     */
    private Retrofit retrofit_2;

    public static NetClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private NetClient() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(API.HOST)
                .addConverterFactory(GsonConverterFactory.create());

        retrofit_2 = builder.build();
    }

    /**
     * Each call returns a new proxy; the managers cache theirs in a field so that this runs once
     * per manager.
     */
    public <T> T createService(Class<T> service) {
        return retrofit_2.create(service);
    }


    /**
     * Class initialisation of this holder runs on the first getInstance call, and the JVM makes it
     * happen once without explicit locking.
     */
    private static class SingletonHolder {
        static final NetClient INSTANCE = new NetClient();
    }
}
