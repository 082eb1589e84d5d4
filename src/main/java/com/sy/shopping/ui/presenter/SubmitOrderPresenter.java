/*
 * Connects the order-submission screen to the server. Each public method starts one request
 * through phpApiServer, registers it with addDisposable and a BaseObserver tied to the view, and
 * on success calls back into SubmitOrderView. The presenter keeps no state beyond the view and the
 * inherited server handle, so the methods can be called in any order. Address and price results
 * are unwrapped and skipped when null, while quota and submission results are passed on whole.
 */
package com.sy.shopping.ui.presenter;

import com.google.gson.JsonElement;
import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.OrderPriceBean;
import com.sy.shopping.ui.bean.QuotaBean;
import com.sy.shopping.ui.view.SubmitOrderView;

import java.util.Map;

public class SubmitOrderPresenter extends BasePresenter<SubmitOrderView> {
    public SubmitOrderPresenter(SubmitOrderView baseview) {
        super(baseview);
    }

    /**
     * Only a response with non-null data reaches the view's getAddressList; a null payload leaves
     * the screen as it was.
     */
    public void getAddressList(String id) {
        addDisposable(phpApiServer.getDefaultAddress(id), new BaseObserver<BaseData<AddressBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<AddressBean> addressBeanBaseData) {
                if (addressBeanBaseData.getData() != null) {
                    baseview.getAddressList(addressBeanBaseData.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 账户可用额度
     */
    public void user_quota(String id, int type) {
        // The type argument is never sent to the server; the observer captures it and returns it
        // unchanged with the full response, so the view knows which caller asked.
        addDisposable(phpApiServer.user_quota(id), new BaseObserver<BaseData<QuotaBean>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<QuotaBean> jsonElementBaseData) {
                ((SubmitOrderView) baseview).user_quota(jsonElementBaseData, type);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void submitOrder(Map<String, String> data, int type) {
        // The map is sent as the order fields without any checks here; the view gets the whole
        // BaseData wrapper plus the caller's type and must read the payload itself.
        addDisposable(phpApiServer.submitOrder(data), new BaseObserver<BaseData<JsonElement>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<JsonElement> jsonElementBaseData) {
                ((SubmitOrderView) baseview).submitOrder(jsonElementBaseData, type);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * All eight arguments are passed to the price request in the same order; dealOrderPrice on the
     * view runs only when the OrderPriceBean is non-null.
     */
    public void dealOrderPrice(String customer_id, String cart_product_id, int random, int province, int city, int area_id, int welfare_type, String flap_ids) {
        addDisposable(phpApiServer.dealOrderPrice(customer_id, cart_product_id, random, province, city, area_id, welfare_type, flap_ids), new BaseObserver<BaseData<OrderPriceBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<OrderPriceBean> jsonElementBaseData) {
                if (jsonElementBaseData.getData() != null) {
                    baseview.dealOrderPrice(jsonElementBaseData.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
