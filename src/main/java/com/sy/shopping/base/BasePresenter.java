/*
 * Gives each screen's presenter its view, the five Retrofit services fetched once from the three
 * shared builders, and one CompositeDisposable that collects every subscription made through
 * addDisposable. A screen adds each request there and calls detachView when it goes away.
 */
package com.sy.shopping.base;

import com.sy.shopping.base.api.ApiRetrofit;
import com.sy.shopping.base.api.ApiServer;
import com.sy.shopping.base.api.ApiServer2;
import com.sy.shopping.base.api.ApiServer3;
import com.sy.shopping.base.api.ChatApiRetrofit;
import com.sy.shopping.base.api.ChatApiServer;
import com.sy.shopping.base.api.PhpApiRetrofit;
import com.sy.shopping.base.api.PhpApiServer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds the view and the Retrofit services. Every request runs on the io scheduler, answers on the
 * main thread and is kept until detachView disposes it.
 */
public class BasePresenter<V extends BaseView> {
    private CompositeDisposable compositeDisposable;
    public V baseview;
    protected ApiServer apiServer;
    protected ApiServer2 apiServer2;
    protected ApiServer3 apiServer3;
    protected PhpApiServer phpApiServer;
    protected ChatApiServer chatApiServer;

    public BasePresenter(V baseview) {
        this.baseview = baseview;
        // The services are captured here, so a later change of shop.host rebuilds the builders but
        // not the services this presenter already holds.
        ApiRetrofit api = ApiRetrofit.getInstance();
        apiServer = api.getApiService();
        apiServer2 = api.getApiService2();
        apiServer3 = api.getApiService3();
        phpApiServer = PhpApiRetrofit.getInstance().getApiService();
        chatApiServer = ChatApiRetrofit.getInstance().getApiService();
    }

    /**
     * Token of the last login reply, null before any login reply arrived.
     */
    public String getToken() {
        return ApiRetrofit.getToken();
    }

    public String getRefreshtoken() {
        return ApiRetrofit.getRefreshtoken();
    }

    public void detachView() {
        // Null when no request was ever added. After dispose the composite stays disposed, so any
        // later addDisposable disposes its observer at once instead of running it.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }

    public void addDisposable(Observable<?> observable, DisposableObserver observer) {
        // Created lazily on the first request.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }
}
