/*
 * Backs a shopping basket screen. It loads the basket for a user, changes an item's quantity,
 * totals and deletes selected items, and looks up the user's default address. apiServer3 serves
 * the basket calls and phpApiServer the address call. Each reply goes back to
 * EnterpriseShoppingView along with caller values such as the item bean and position, so the view
 * can update the right row.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EnterpriseShoppingBean;
import com.sy.shopping.ui.view.EnterpriseShoppingView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseShoppingPresenter extends BasePresenter<EnterpriseShoppingView> {
    public EnterpriseShoppingPresenter(EnterpriseShoppingView baseview) {
        super(baseview);
    }

    public void getShoppingList(String userId) {
        addDisposable(apiServer3.getShoppingList(userId), new BaseObserver<BaseData<EnterpriseShoppingBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<EnterpriseShoppingBean> o) {
                if (o.getData() != null) {
                    baseview.getShoppingList(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    public void updateNumber(EnterpriseShoppingBean.ListBean bean, int position, String basketDetailId, String number) {
        // Unlike the other calls here, the quantity change is sent as a JSON request body rather
        // than as separate parameters.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values go in as strings, so basketDetailId "12" and number "3" give the body
            // {"basketDetailId":"12","number":"3"}.
            jsonObject.put("basketDetailId", basketDetailId);
            jsonObject.put("number", number);
            // The request is started inside the try, so if building the JSON throws, no request is
            // sent and the exception is only printed.
            addDisposable(apiServer3.updateNumber(RequestBody.create(JSON, jsonObject.toString())), new BaseObserver<BaseData<Integer>>(baseview) {
                @Override
                public void onSuccess(BaseData<Integer> o) {
                    // The view gets the number that was requested, not the Integer in the reply,
                    // which is never read.
                    baseview.updateNumber(bean, number, position);
                }

                @Override
                public void onError(String msg) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param cartId 多个商品，逗号分开
     */
    public void getTotalPrice(String cartId) {
        // cartId is passed through as one string, such as "3,7" for two items. A non-null Float
        // total goes to the view.
        addDisposable(apiServer3.getTotalPrice(cartId), new BaseObserver<BaseData<Float>>(baseview) {
            @Override
            public void onSuccess(BaseData<Float> o) {
                if (o.getData() != null) {
                    baseview.getTotalPrice(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 删除商品
     *
     * @param ids 多个id以逗号分开
     */
    public void deleteProduct(String ids) {
        // Any success calls the view's deleteProduct with no arguments, so the view learns nothing
        // about which items were removed.
        addDisposable(apiServer3.deleteProduct(ids), new BaseObserver<BaseData>(baseview) {

            @Override
            public void onSuccess(BaseData o) {
                baseview.deleteProduct();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 获取默认地址
     */
    public void getAddressList(String ids, String uid) {
        // Despite the method name, this asks for the default address of uid. ids is not sent and
        // only returns to the view, together with the whole BaseData, which is forwarded even when
        // its AddressBean is null.
        addDisposable(phpApiServer.getDefaultAddress(uid), new BaseObserver<BaseData<AddressBean>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<AddressBean> o) {
                baseview.getAddressList(ids, o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
