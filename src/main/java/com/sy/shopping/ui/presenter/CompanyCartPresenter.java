/*
 * Serves the company shopping cart and checkout flow for CompanyCartView. Each method sends one
 * phpApiServer request, registers it through addDisposable with a BaseObserver bound to the view,
 * and forwards the success to a view callback, in most cases one of the same name. The presenter
 * keeps no state. Anything the view needs to match a reply to its origin, such as a flag, a stock
 * count or the row widgets, is passed in and handed back unchanged. Every onError body is empty,
 * so failures produce no view callback from this class.
 */
package com.sy.shopping.ui.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CartDaoBean;
import com.sy.shopping.ui.bean.CheckPayBean;
import com.sy.shopping.ui.bean.NeedPayMore;
import com.sy.shopping.ui.bean.QuotaBean;
import com.sy.shopping.ui.bean.ShopCart;
import com.sy.shopping.ui.bean.ShopCartBean;
import com.sy.shopping.ui.bean.ShopGoodBean;
import com.sy.shopping.ui.bean.SubmitBean;
import com.sy.shopping.ui.view.CompanyCartView;

import java.util.List;

public class CompanyCartPresenter extends BasePresenter<CompanyCartView> {

    public CompanyCartPresenter(CompanyCartView baseview) {
        super(baseview);
    }

    //删除商品
    public void shopcart_del(String shopCartId){
        // The data is forwarded without a null check, so shopcart_del on the view may receive
        // null.
        addDisposable(phpApiServer.shopcart_del(shopCartId), new BaseObserver<BaseData<ShopCart>>(baseview) {
            @Override
            public void onSuccess(BaseData<ShopCart> o) {
                baseview.shopcart_del(o.getData());

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //添加商品到购物车
    public void addShopCart(int flag, String aid, String sid, String tid, String pid, String price, String skuid, int number, int position,
                            String key, String symbol, int number_zy, int use, String ticket, int stockNum, TextView mTvNum, ImageView mImageReduct, ImageView mImageAdd,TextView mTvInventorStatus){
        // flag, stockNum and the four widgets are not sent to the server. They are returned to the
        // view with the ShopGoodBean, so the view can update the widgets of the row that made the
        // request.
        addDisposable(phpApiServer.addShopCart(aid, sid, tid, pid, price, skuid, number, position, key, symbol, number_zy, use, ticket),
                new BaseObserver<BaseData<ShopGoodBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<ShopGoodBean> o) {
                if (o.getData() != null)
                    baseview.addShopCart(o.getData(),flag,stockNum,mTvNum, mImageReduct, mImageAdd, mTvInventorStatus);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //直接购买
    public void addShopGood(int flag, String uid,String skuId,int num,String aid,String tid,int type,int position,String price,String rid,String key,int stockNum,TextView mTvNum, ImageView mImageReduct, ImageView mImageAdd,TextView mTvInventorStatus){
        // Direct purchase uses a different endpoint but reports through the same addShopCart view
        // callback as adding to the cart, with the same pass-through arguments.
        addDisposable(phpApiServer.addShopGood(uid,skuId,num,aid,tid,type,position,price,rid,key),
                new BaseObserver<BaseData<ShopGoodBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<ShopGoodBean> o) {
                if (o.getData() != null)
                    baseview.addShopCart(o.getData(),flag,stockNum,mTvNum, mImageReduct, mImageAdd, mTvInventorStatus);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //购物车列表
    public void getShopCarList(String uid,String key,String effect,String ticket,int use){
        // The whole wrapper goes to the view, which must check its data itself.
        addDisposable(phpApiServer.getShopCarList(uid,key,effect,ticket,use),
                new BaseObserver<BaseData<ShopCartBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<ShopCartBean> o) {
               baseview.getShopCarList(o);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //用户额度
    public void user_quota(String uid){
        // The quota reply is likewise passed whole, without a null check.
        addDisposable(phpApiServer.user_quota(uid),
                new BaseObserver<BaseData<QuotaBean>>(baseview) {
                    @Override
                    public void onSuccess(BaseData<QuotaBean> o) {
                        baseview.user_quota(o);

                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    //购物车
    public void cartDo(String uid,String key,String id){
        // uid, key and id go to cartDo as given; the view hears back only when CartDaoBean data is
        // present.
        addDisposable(phpApiServer.cartDo(uid, key, id), new BaseObserver<BaseData<CartDaoBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<CartDaoBean> o) {
                if (o.getData() != null)
                    baseview.cartDo(o.getData());

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getAddressList(int page) {
        // The second BaseObserver argument is true here and in paymore, unlike in the other
        // requests. The page number is the only argument sent to mallAddressList.
        addDisposable(phpApiServer.mallAddressList(page), new BaseObserver<BaseData<List<AddressBean>>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<List<AddressBean>> o) {
                baseview.getAddressList(o);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void CheckPayPrice(String uid, String key, int use, int type) {
        addDisposable(phpApiServer.CheckPayPrice(uid, key, use, type), new BaseObserver<BaseData<CheckPayBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<CheckPayBean> o) {
                // Only a non-null CheckPayBean reaches CheckPayPrice on the view.
                if (o.getData() != null)
                    baseview.CheckPayPrice(o.getData());

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void submitCart(String aid, String rid, String ticket) {
        // The view is told only that the submit succeeded; the response body is ignored.
        addDisposable(phpApiServer.submitCart(aid, rid, ticket), new BaseObserver<BaseData >(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.submitCart();

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //提交订单
    public void SubmitOrder(int flag, String uid, String key, String select, String effect) {
        // flag is not sent; it is returned to the view with the SubmitBean, which is forwarded
        // without a null check.
        addDisposable(phpApiServer.SubmitOrder(uid, key, select, effect), new BaseObserver<BaseData<SubmitBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<SubmitBean> o) {
               baseview.SubmitOrder(flag,o.getData());

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * checked is sent as the fourth argument, and the NeedPayMore payload reaches the view even
     * when it is null.
     */
    public void paymore(String aid, String rid, String ticket,String checked) {
        addDisposable(phpApiServer.paymore(aid, rid, ticket, checked), new BaseObserver<BaseData<NeedPayMore>>(baseview,true) {
            @Override
            public void onSuccess(BaseData<NeedPayMore> o) {
                baseview.paymore(o.getData());

            }

            @Override
            public void onError(String msg) {

            }
        });
    }




}
