/*
 * Keeps one PhpApiServer per value of the shop.host property. getInstance reads the property on
 * each call and builds a new instance when it differs from the cached one's host; an unset
 * property on both sides keeps the cache. The plain OkHttpClient has no interceptor, so these
 * calls leave the stored tokens alone.
 */
package com.sy.shopping.base.api;

import com.sy.shopping.base.BaseContent;

import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * Builds PhpApiServer on BaseContent.phpBaseUrl, rebuilt when shop.host changes.
 */
public class PhpApiRetrofit {
    private static PhpApiRetrofit instance;
    private final String host;
    private final PhpApiServer apiServer;

    private PhpApiRetrofit(String host) {
        this.host = host;
        apiServer = ApiRetrofit.build(BaseContent.phpBaseUrl, host, new OkHttpClient())
                .create(PhpApiServer.class);
    }

    public static synchronized PhpApiRetrofit getInstance() {
        String host = System.getProperty(ApiRetrofit.HOST_PROPERTY);
        if (instance == null || !Objects.equals(host, instance.host)) {
            instance = new PhpApiRetrofit(host);
        }
        return instance;
    }

    public PhpApiServer getApiService() {
        return apiServer;
    }
}
