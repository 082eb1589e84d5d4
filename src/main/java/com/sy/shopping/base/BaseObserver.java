/*
 * Adapts an RxJava stream of BaseData-wrapped responses to two callbacks, onSuccess and
 * onError(String), and keeps the attached BaseView's loading indicator and error display in step.
 * onNext hides loading and casts the item to BaseData. It passes the item to onSuccess when flag
 * is set or the code is 200 or 1; otherwise it hands the item to view.onErrorCode.
 * onError(Throwable) sorts failures by exception type into fixed codes, and onException swaps in
 * NETWORK_ERROR when the device reports no network before onExceptions turns the code into a
 * message.
 */
package com.sy.shopping.base;

import com.google.gson.JsonParseException;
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

public abstract class BaseObserver<T> extends DisposableObserver<T> {
    protected BaseView view;
    public BaseObserver(BaseView view) {
        this.view = view;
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

    /**
     * Set only through the two-argument constructor; the one-argument constructor leaves it false,
     * so the code check applies.
     */
    private boolean flag = false; //为true时跳过code校验

    public BaseObserver(BaseView view, boolean flag) {
        this.view = view;
        this.flag = flag;
    }

    @Override
    public void onNext(T t) {
        try {
            // view may be null, so every use of it is guarded; loading is hidden before any
            // branch, whatever the outcome.
            if (view != null) {
                view.hideLoading();
            }

            // The cast runs before flag is read, so an item that is not a BaseData throws here and
            // ends in onError(String) even when flag is true.
            BaseData<T> baseRet = (BaseData<T>) t;
            // For example, code 500 with flag false goes only to view.onErrorCode, and neither
            // onSuccess nor onError(String) is called.
            if (flag) {
                onSuccess(t);
            } else if (baseRet.getCode() == CODE || (baseRet.getCode() == TWOCODE)) {
                onSuccess(t);
            } else {
                if (view != null) {
                    view.onErrorCode((BaseData) t);
                }
            }
        } catch (Exception e) {
            // Any exception thrown above, including one from onSuccess itself, is reported through
            // onError(String) as its toString text.
            e.printStackTrace();
            onError(e.toString());
        }
    }

    /**
     * Checks run in this order; InterruptedIOException also covers SocketTimeoutException, so a
     * socket timeout maps to CONNECT_TIMEOUT.
     */
    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideLoading();
        }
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
            // Any other Throwable is passed on as its toString text, with a fixed message for
            // null.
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
    /**
     * NETWORK_ERROR is never chosen by exception type; onException substitutes it whenever no
     * network is available.
     */
    public static final int NETWORK_ERROR = 100000;
    public static final int CODE = 200;     //正常code·
    public static final int TWOCODE = 1;     //正常code·


    /**
     * Calls onError(String) and then also view.onErrorCode, so a subscriber and its view both hear
     * of one failure; e.g. a ConnectException while offline becomes code 100000 with the
     * no-network message, while online it stays 1006 with an empty message.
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
     * Turns the code into a fixed user message for onError(String); a code outside the five listed
     * produces no callback.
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
