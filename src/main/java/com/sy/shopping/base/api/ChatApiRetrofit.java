/*
 * Keeps one ChatApiServer per value of the shop.host property. getInstance reads the property on
 * each call and builds a new instance when it differs from the cached one's host; Objects.equals
 * counts two nulls as equal. Its plain OkHttpClient has no interceptor, so chat calls never update
 * the stored tokens.
 */
package com.sy.shopping.base.api;

import com.sy.shopping.base.BaseContent;

import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * Builds ChatApiServer on BaseContent.baseService, rebuilt when shop.host changes.
 */
public class ChatApiRetrofit {
    private static ChatApiRetrofit instance;
    private final String host;
    private final ChatApiServer apiServer;

    private ChatApiRetrofit(String host) {
        this.host = host;
        apiServer = ApiRetrofit.build(BaseContent.baseService, host, new OkHttpClient())
                .create(ChatApiServer.class);
    }

    public static synchronized ChatApiRetrofit getInstance() {
        String host = System.getProperty(ApiRetrofit.HOST_PROPERTY);
        if (instance == null || !Objects.equals(host, instance.host)) {
            instance = new ChatApiRetrofit(host);
        }
        return instance;
    }

    public ChatApiServer getApiService() {
        return apiServer;
    }
}
