/*
 * Manages the shopping cart screen against phpApiServer: it lists the cart, deletes and updates
 * items, changes quantities, and loads the card money amount and the default address. Item-level
 * calls take the cart product and its list position only to hand them back to ShoppingView with
 * the result, so the view knows which row the result belongs to; the position is never sent to the
 * server.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.bean.ShopCart;
import com.sy.shopping.ui.bean.ShopCartNew;
import com.sy.shopping.ui.view.ShoppingView;

import java.util.List;

public class ShoppingPresenter extends BasePresenter<ShoppingView> {
    public ShoppingPresenter(ShoppingView baseview) {
        super(baseview);
    }


    //获取购物车列表
    public void getShopCarList() {
        addDisposable(phpApiServer.getShopCarList(), new BaseObserver<BaseData<List<ShopCartNew>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<ShopCartNew>> o) {
                // The list reaches the view only when it is non-null.
                if (o.getData() != null) {
                    baseview.getShopCarList(o.getData());
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    //删除购物车商品
    public void ShopDelete(String id, String customerId) {
        addDisposable(phpApiServer.ShopDelete(id, customerId), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> o) {
                // The view is told only that the delete succeeded.
                baseview.ShopDelete();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }


    public void shopcart_del(String productid) {
        addDisposable(phpApiServer.shopcart_del(productid), new BaseObserver<BaseData<ShopCart>>(baseview) {
            @Override
            public void onSuccess(BaseData<ShopCart> o) {
                // The ShopCart data is forwarded unchecked and may be null.
                baseview.shopcart_del(o.getData());
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public void ShopUpdate(ShopCartNew.ProductBean product, int position, String customerId, String cartId, int quantity, String appId) {
        // product and position stay local, while the server gets customerId, cartId, quantity and
        // appId. The observer gets true as a second argument, and the view receives the response
        // code and message along with the quantity, so it can decide from the server's answer
        // whether to accept the new quantity.
        addDisposable(phpApiServer.ShopUpdate(customerId, cartId, quantity, appId), new BaseObserver<BaseData<Integer>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<Integer> o) {
                baseview.ShopUpdate(product, quantity, position, o.getCode(), o.getMessage());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void shopcart_add_sub(ShopCartNew.ProductBean product, int position, String mypoid, int orderqty) {
        addDisposable(phpApiServer.shopcart_add_sub(mypoid, orderqty), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                // The view gets the requested orderqty, not a value read from the response.
                baseview.shopcart_add_sub(product, orderqty, position);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getCardMoney(String customerId, String appId) {
        addDisposable(phpApiServer.getCardMoney(customerId, appId), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> o) {
                // The amount arrives as a string and is forwarded without a null check.
                baseview.getCardMoney(o.getData());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    // 查询默认地址
    public void getAddressList(String id) {
        // Requests the default address for id and forwards the whole response to the view.
        addDisposable(phpApiServer.getDefaultAddress(id), new BaseObserver<BaseData<AddressBean>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<AddressBean> o) {
                baseview.getAddressList(o);
            }

            @Override
            public void onError(String msg) {
            }
        });
    }


}
