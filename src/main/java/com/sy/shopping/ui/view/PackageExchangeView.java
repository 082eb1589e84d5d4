/*
 * Contract with an exchangeByCode result and an OrderCancel callback identified by orderId and
 * position.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.EmptyModel;

public interface PackageExchangeView extends BaseView {
    void exchangeByCode(EmptyModel data);

    void OrderCancel(int orderId, int position);
}
