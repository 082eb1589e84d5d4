package com.sy.shopping.base;

import com.sy.shopping.base.config.Constant;

import io.reactivex.Observable;

/**
 * Presenter for paged lists. currentPage is the next page to load; screens set it to 2 after a
 * refresh and advance it after each load-more.
 */
public class BaseRefreshPresenter<V extends BaseRefreshView> extends BasePresenter<V> {
    private int currentPage = Constant.PAGE_FROM;

    public BaseRefreshPresenter(V baseview) {
        super(baseview);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void addPageDisposable(Observable<?> observable, BaseRefreshObserver observer) {
        addDisposable(observable, observer);
    }
}
