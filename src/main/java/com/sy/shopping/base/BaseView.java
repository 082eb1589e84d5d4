/*
 * Screen contract the observers use to toggle loading and show error responses.
 */
package com.sy.shopping.base;

import com.sy.shopping.ui.bean.BaseData;

public interface BaseView {
    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 隐藏加载中
     */
    void hideLoading();

    void showError();


    void onErrorCode(BaseData field);

}
