/*
 * Contract with two no-argument callbacks, initMsg and ShowToast.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

public interface ShopMsgView extends BaseView {
    void initMsg();

    void ShowToast();
}
