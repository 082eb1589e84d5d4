/*
 * Contract for order submission results: an address, the submit result as a Gson JsonElement in
 * BaseData, quota, and order price; submitOrder and user_quota also carry an int count.
 */
package com.sy.shopping.ui.view;

import com.google.gson.JsonElement;
import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.OrderPriceBean;
import com.sy.shopping.ui.bean.QuotaBean;

public interface SubmitOrderView extends BaseView {
    void getAddressList(AddressBean data);

    void submitOrder(BaseData<JsonElement> data, int count);

    void user_quota(BaseData<QuotaBean> quotaBean, int count);

    void dealOrderPrice(OrderPriceBean data);

}
