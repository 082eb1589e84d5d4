/*
 * Paged variant of the response observer: it turns BaseData codes and network exceptions into
 * onSuccess and onError(String), and marks the RefreshLayout as having no more data when the last
 * page arrives. Each instance serves one request and is built with the page it asked for and
 * whether that request was a refresh. setTotal can supply the page count before the response
 * lands. On an error code it stops the matching refresh or load-more animation. Unlike
 * BaseObserver, onError(Throwable) leaves loading shown.
 */
package com.sy.shopping.base;

import com.google.gson.JsonParseException;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.App;
import com.sy.shopping.base.network.NetWorkUtils;
import com.sy.shopping.ui.bean.BaseData;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.adapter.rxjava2.HttpException;

public abstract class BaseRefreshObserver<T> extends DisposableObserver<T> {
    protected BaseRefreshView view;
    /**
     * The page this request fetched, compared against a page count to detect the last page.
     */
    private int page = 1; //当前页
    /**
     * -1 means no count is known; only setTotal changes it.
     */
    private int count = -1; //总页数
    private boolean isRefresh;
    /**
     * Chooses the page-count source: true uses count from setTotal, false uses getTotal() from the
     * response, falling back to count when that is 0.
     */
    private boolean isJava = false; //是否java接口
    private RefreshLayout refreshlayout;

    public BaseRefreshObserver(BaseRefreshView view, int page, RefreshLayout refreshlayout,boolean isRefresh) {
        this.view = view;
        this.page = page;
        this.refreshlayout = refreshlayout;
        this.isRefresh = isRefresh;
    }

    public BaseRefreshObserver(BaseRefreshView view, int page, RefreshLayout refreshlayout, boolean isRefresh, boolean isJava) {
        this.view = view;
        this.page = page;
        this.refreshlayout = refreshlayout;
        this.isRefresh = isRefresh;
        this.isJava = isJava;
    }

    /**
     * Differs from BaseObserver's flag: success codes are checked either way, and true sends an
     * error code's message to onError(String) instead of view.onErrorCode.
     */
    private boolean flag = false; //为true时错误code回调onError

    public BaseRefreshObserver(BaseRefreshView view, int page, RefreshLayout refreshlayout, boolean isRefresh, boolean isJava, boolean flag) {
        this.view = view;
        this.page = page;
        this.refreshlayout = refreshlayout;
        this.isRefresh = isRefresh;
        this.isJava = isJava;
        this.flag = flag;
    }

    /**
     * Must be called before onNext for the count to take part; while count stays -1, the isJava
     * path never marks no more data.
     */
    public void setTotal(int total) {
        this.count = total;
    }


    /**
     * 请求成功
     */
    public abstract void onSuccess(T t);

    /**
     * 请求失败
     */
    public abstract void onError(String msg);

    /**
     * 完成请求（成功或者失败都执行）
     */
    @Override
    public void onComplete() {


    }

    @Override
    public void onNext(T t) {

        try {
            if (view != null) {
                view.hideLoading();  //关闭加载中
            }
            BaseData<T> baseRet = (BaseData<T>) t;
            // onSuccess runs before the last-page check, so the subscriber has the data before the
            // footer changes; with isJava, page 3 or 4 against count 3 marks no more data, and
            // page 2 does not.
            if (baseRet.getCode() == CODE || (baseRet.getCode() == TWOCODE)) {
                onSuccess(t);
                if (isJava) {
                    if (count != -1) {
                        if (page >= count) {
                            refreshlayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    // A total of 0 falls back to count: e.g. total 0 with setTotal(2) marks no
                    // more data on page 2 but not page 1.
                    if (baseRet.getTotal() == 0) {
                        if (count != -1) {
                            if (this.page == count) {
                                refreshlayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                    // Exact equality: with total 5, only page 5 is marked, and page 6 is not.
                    if (this.page == baseRet.getTotal()) {
                        refreshlayout.finishLoadMoreWithNoMoreData();
                    }
                }
            } else {
                // Animations are finished only on an error code; nothing in the success branch
                // finishes them.
                if (isRefresh) {
                    refreshlayout.finishRefresh();
                } else {
                    refreshlayout.finishLoadMore();
                }
                if (flag) {
                    onError(((BaseData) t).getMessage());
                } else {
                    if (view != null) {
                        view.onErrorCode((BaseData) t);
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions from the cast, onSuccess or the layout calls land here, and the layout
            // animation is not finished on this path.
            e.printStackTrace();
            onError(e.toString());
        }

    }

    /**
     * Sorts failures the same way as BaseObserver, but neither hides loading nor finishes the
     * refresh layout.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onException(BAD_NETWORK, "");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(CONNECT_ERROR, "");
        } else if (e instanceof InterruptedIOException) {
            onException(CONNECT_TIMEOUT, "");
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            onException(PARSE_ERROR, "");
            e.printStackTrace();
        } else {
            if (e != null) {
                onError(e.toString());
            } else {
                onError("未知错误");
            }

        }
    }

    /**
     * 约定异常
     */
    public static final int BAD_NETWORK = 1007;
    public static final int CONNECT_ERROR = 1006;
    public static final int CONNECT_TIMEOUT = 1005;
    public static final int PARSE_ERROR = 1008;
    public static final int NETWORK_ERROR = 100000;//网络错误
    public static final int CODE = 200;     //正常code·
    public static final int TWOCODE = 1;     //正常code·


    /**
     * Notifies both onError(String) and view.onErrorCode; with no network the code becomes 100000
     * whatever the exception type was.
     */
    private void onException(int unknownError, String msg) {
        BaseData e = new BaseData(msg, unknownError);
        if (!NetWorkUtils.isAvailable(App.getmInstance())) {
            e.setCode(NETWORK_ERROR);
            e.setMessage("网络不可用，请检查网络连接！");
        }
        onExceptions(e.getCode(), e.getMessage());
        if (view != null)
            view.onErrorCode(e);
    }

    /**
     * A code outside the five listed produces no onError(String) call.
     */
    private void onExceptions(int unknownError, String msg) {
        switch (unknownError) {
            case CONNECT_ERROR:
                onError("连接错误");
                break;
            case CONNECT_TIMEOUT:
                onError("连接超时");
                break;
            case PARSE_ERROR:
                onError("数据解析失败");
                break;
            case BAD_NETWORK:
                onError("网络超时");
                break;
            case NETWORK_ERROR:
                onError("网络不可用，请检查网络连接！");
                break;
            default:
                break;
        }
    }
}
