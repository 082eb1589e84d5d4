/*
 * Runs real requests through BaseObserver and records, in order, which callbacks each reply
 * reaches. The call helper subscribes one request with a recording BaseView and observer, waits
 * for the first entry, and returns what arrived. The first test checks which reply codes reach
 * onSuccess and which go to the view, with and without the flag. The second test changes the
 * shop.host property to produce a refused connection, an HTTP error, an unparsable body and no
 * active network, and checks the message and view code each one yields.
 */
package com.sy.shopping.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.sy.shopping.ShopTestBase;
import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BaseView;
import com.sy.shopping.base.api.ApiRetrofit;
import com.sy.shopping.base.api.ApiServer;
import com.sy.shopping.ui.bean.BaseData;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** BaseObserver: which replies reach onSuccess, which go to the view, and how failures are told. */
public class ObserverRulesTest extends ShopTestBase {
    /**
     * Shared by the view and observer of one call; cleared at the start of each call, so entries
     * never carry over between requests.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Subscribes the request with a fresh view and observer, blocks until at least one entry is
     * recorded, and returns what was recorded.
     */
    private List<String> call(Observable<? extends BaseData> request, boolean flag) {
        seen.clear();
        BaseView view = new BaseView() {
            public void showLoading() {
            }

            public void hideLoading() {
            }

            public void showError() {
            }

            // Records the code with msg, or with getMessage when msg is null, so the assertions
            // can tell which text the failure carried.
            public void onErrorCode(BaseData d) {
                seen.add("view " + d.getCode() + " " + (d.getMsg() != null ? d.getMsg() : d.getMessage()));
            }
        };
        // The work runs on the io scheduler and the callbacks are delivered on the main thread, so
        // seen is written there.
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseData>(view, flag) {
                    public void onSuccess(BaseData d) {
                        seen.add("success " + d.getCode());
                    }

                    public void onError(String msg) {
                        seen.add("error " + msg);
                    }
                });
        waitFor(() -> !seen.isEmpty());
        // Returns a copy because the next call clears seen, which would otherwise empty a list an
        // assertion still holds.
        return new ArrayList<>(seen);
    }

    private static ApiServer api() {
        return ApiRetrofit.getInstance().getApiService();
    }

    @Test
    public void codes200And1SucceedOthersGoToTheViewUnlessSkipped() {
        // Codes 200 and 1 are expected to reach onSuccess; 1001 goes to the view with its message
        // unless the flag is true, in which case it reaches onSuccess.
        assertEquals(List.of("success 200"), call(api().getCheckUser("13900000000"), false));
        assertEquals(List.of("success 1"), call(api().getCaptcah(), false));
        assertEquals(List.of("view 1001 该手机号已注册"), call(api().getCheckUser("13800000001"), false));
        assertEquals(List.of("success 1001"), call(api().getCheckUser("13800000001"), true));
    }

    @Test
    public void networkFailuresAreMappedToTheirMessages() throws Exception {
        int closed;
        // Binding port 0 picks a free port; closing the socket straight away leaves a port where
        // connections are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("shop.host", "http://127.0.0.1:" + closed);
        // A refused connection is expected to give 连接错误 to onError and code 1006 to the view.
        assertEquals(List.of("error 连接错误", "view 1006 "), call(api().getCaptcah(), false));

        // An array rather than locals, so the handler lambda can read values the test changes
        // between requests.
        String[] reply = {"500", "{}"};
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", x -> {
            byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
            // The declared length matches the body, so the client reads exactly these bytes.
            x.sendResponseHeaders(Integer.parseInt(reply[0]), body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        http.start();
        try {
            System.setProperty("shop.host", "http://127.0.0.1:" + http.getAddress().getPort());
            // A 500 status is expected to be reported as 网络超时 with view code 1007.
            assertEquals(List.of("error 网络超时", "view 1007 "), call(api().getCaptcah(), false));
            reply[0] = "200";
            // A status of 200 with a code that is not a number is expected to fail as 数据解析失败 with
            // view code 1008.
            reply[1] = "{\"code\":\"abc\"}";
            assertEquals(List.of("error 数据解析失败", "view 1008 "), call(api().getCaptcah(), false));
        } finally {
            // Stopped in finally so the server is shut down even when an assertion fails.
            http.stop(0);
        }

        // With no active network, the request is expected to report 网络不可用 to onError and to the
        // view as code 100000, with the same text both times.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        System.setProperty("shop.host", "http://127.0.0.1:" + closed);
        assertEquals(List.of("error 网络不可用，请检查网络连接！", "view 100000 网络不可用，请检查网络连接！"),
                call(api().getCaptcah(), false));
    }
}
