package com.sy.shopping.base.api;

import com.sy.shopping.base.BaseContent;

import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds ApiServer, ApiServer2 and ApiServer3 on the Java backend (BaseContent.newBaseJava), and
 * keeps the tokens that the login reply carries in its "token" and "refreshtoken" headers.
 */
public class ApiRetrofit {
    /**
     * Replaces scheme, host and port of every base URL when set, e.g. "http://127.0.0.1:8089".
     */
    static final String HOST_PROPERTY = "shop.host";
    private static ApiRetrofit instance;
    private static volatile String token;
    private static volatile String refreshtoken;

    private final String host;
    private final ApiServer apiServer;
    private final ApiServer2 apiServer2;
    private final ApiServer3 apiServer3;

    private ApiRetrofit(String host) {
        this.host = host;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    // user/loginapp and user/loginCodeapp: a reply without tokens clears them.
                    if (chain.request().url().encodedPath().contains("/user/login")) {
                        token = response.header("token");
                        refreshtoken = response.header("refreshtoken");
                    }
                    return response;
                })
                .build();
        Retrofit retrofit = build(BaseContent.newBaseJava, host, client);
        apiServer = retrofit.create(ApiServer.class);
        apiServer2 = retrofit.create(ApiServer2.class);
        apiServer3 = retrofit.create(ApiServer3.class);
    }

    public static synchronized ApiRetrofit getInstance() {
        String host = System.getProperty(HOST_PROPERTY);
        if (instance == null || !Objects.equals(host, instance.host)) {
            instance = new ApiRetrofit(host);
        }
        return instance;
    }

    public ApiServer getApiService() {
        return apiServer;
    }

    public ApiServer2 getApiService2() {
        return apiServer2;
    }

    public ApiServer3 getApiService3() {
        return apiServer3;
    }

    public static String getToken() {
        return token;
    }

    public static String getRefreshtoken() {
        return refreshtoken;
    }

    /**
     * The base URL with scheme, host and port taken from host (when set); the path is kept.
     */
    static String baseUrl(String url, String host) {
        if (host == null || host.isEmpty()) {
            return url;
        }
        HttpUrl h = HttpUrl.get(host);
        return HttpUrl.get(url).newBuilder().scheme(h.scheme()).host(h.host()).port(h.port())
                .build().toString();
    }

    static Retrofit build(String url, String host, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl(url, host))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
