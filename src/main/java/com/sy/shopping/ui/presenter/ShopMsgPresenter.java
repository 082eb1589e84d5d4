/*
 * Deletes cart items for a user, then calls initMsg on ShopMsgView on success or ShowToast on
 * failure.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.ShopMsgView;

public class ShopMsgPresenter extends BasePresenter<ShopMsgView> {

    public ShopMsgPresenter(ShopMsgView baseView) {
        super(baseView);
    }

    //删除购物车的商品
    public void getDeleteShopCart(String userId, String ids, int collect) {
        // ids carries the items as one string, and collect is sent as given; unlike most
        // presenters here, failure also reaches the view.
        addDisposable(phpApiServer.getDeleteShopCart(userId,ids,collect), new BaseObserver<BaseData>(baseview) {

            @Override
            public void onSuccess(BaseData o) {
                baseview.initMsg();

            }

            @Override
            public void onError(String msg) {
                baseview.ShowToast();
            }
        });
    }


}
