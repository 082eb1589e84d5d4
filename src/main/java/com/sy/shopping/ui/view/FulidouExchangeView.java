/*
 * One callback that gives the exchange view its result as a bare String.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;

public interface FulidouExchangeView extends BaseView {
    void wquotaExchange(String data);
}
