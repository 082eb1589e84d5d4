/*
 * Handles order submission for JCSubmitOrderView. Submit posts the checked cart ids and the order
 * id to apiServer3, getAddressList loads the user's default address from phpApiServer, and
 * forecreateOrder sends the order with a pay id, an address id and a message. The presenter holds
 * no state, so any id needed by a later call must be passed in again by the caller.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EnterpriseCardSubmitBean;
import com.sy.shopping.ui.view.JCSubmitOrderView;

public class JCSubmitOrderPresenter extends BasePresenter<JCSubmitOrderView> {

    public JCSubmitOrderPresenter(JCSubmitOrderView baseview) {
        super(baseview);
    }

    public void Submit(String checked_cart_id,String order_id) {
        addDisposable(apiServer3.Submit(checked_cart_id, order_id), new BaseObserver<BaseData<EnterpriseCardSubmitBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<EnterpriseCardSubmitBean> data) {
                if (data.getData() != null){
                    baseview.Submit(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void getAddressList(String uid) {
        // Although the method is named getAddressList, it requests the default address and
        // delivers a single AddressBean.
        addDisposable(phpApiServer.getDefaultAddress(uid), new BaseObserver<BaseData<AddressBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<AddressBean> data) {
                // When the payload is null, the view gets no callback.
                if(data.getData() != null){
                    baseview.getAddressList(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void forecreateOrder(String order_id,String pay_id,String sh_address_id,String order_message) {
        // order_message is sent as given. The response body is not passed to the view, only the
        // fact that the call succeeded.
        addDisposable(apiServer3.forecreateOrder(order_id, pay_id, sh_address_id,order_message), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData data) {
                baseview.forecreateOrder();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

}
