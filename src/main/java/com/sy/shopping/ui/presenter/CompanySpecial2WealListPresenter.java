/*
 * Presenter for a benefits product list screen. Each public method starts one phpApiServer request
 * through addDisposable and, when the response carries data, forwards it to the
 * CompanySpecial2WealListView passed to the constructor. The product, spec and cart calls take a
 * goods item, a cart-count TextView and an add-to-cart ImageView that are never sent to the
 * server. The anonymous observers capture them and hand them back to the view with the result, so
 * the view can update the row that started the call. Both companyPackageProductList and
 * getActiveInfo deliver their CompanyWeal to the same view method.
 */
package com.sy.shopping.ui.presenter;

import android.widget.ImageView;
import android.widget.TextView;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CompanyWeal;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.Product;
import com.sy.shopping.ui.bean.ShopGoodBean;
import com.sy.shopping.ui.view.CompanySpecial2WealListView;

import java.util.List;

public class CompanySpecial2WealListPresenter extends BasePresenter<CompanySpecial2WealListView> {

    public CompanySpecial2WealListPresenter(CompanySpecial2WealListView baseview) {
        super(baseview);
    }

    /**
     * 获取商品信息
     */
    public void getProductDetail(CompanyWeal.GoodsBean bean,String pid, TextView mTvCartNum, ImageView mImageAddCart){
        // Only the product id goes to the server, while bean and the two widgets ride along in the
        // closure. A response whose data is null reaches no view method.
        addDisposable(phpApiServer.getProductDetail(pid), new BaseObserver<BaseData<Product>>(baseview) {
            @Override
            public void onSuccess(BaseData<Product> o) {
                if(o.getData() != null){
                    baseview.getProductDetail(bean, o.getData(),mTvCartNum,mImageAddCart);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 获取规格
     * @param pid               商品ID
     */
    public void getSpec(CompanyWeal.GoodsBean bean,String pid, TextView mTvCartNum,ImageView mImageAddCart){
        // Same pattern as getProductDetail, but the result is a NewSpecsBean that goes to the
        // view's getSpec.
        addDisposable(phpApiServer.getSpec(pid), new BaseObserver<BaseData<NewSpecsBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<NewSpecsBean> o) {
                if(o.getData() != null){
                    baseview.getSpec(bean, o.getData(),mTvCartNum,mImageAddCart);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * The first addShopCart overload sends aid, sid, tid, pid, price, skuid, number, position,
     * key, symbol, number_zy, use and ticket in that order. flag is not sent and is only handed
     * back to the view.
     */
    public void addShopCart(int flag,CompanyWeal.GoodsBean bean,TextView mTvCartNum,ImageView mImageAddCart,
                            String aid, String sid, String tid, String pid, String price, String skuid, int number,int position
                            , String key,String symbol, int number_zy,int use,String ticket){
        addDisposable(phpApiServer.addShopCart(aid, sid, tid, pid, price, skuid, number,position , key, symbol, number_zy, use, ticket), new BaseObserver<BaseData<ShopGoodBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<ShopGoodBean> o) {
                if(o.getData() != null){
                    // Here the view receives number_zy as its count argument, together with flag,
                    // the server's ShopGoodBean and the captured row objects.
                    baseview.addShopCart(bean, o.getData(),mTvCartNum,mImageAddCart,number_zy, flag);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * The second overload is told apart from the first by its parameter types. Its int num is
     * turned into a string for the request, so 2 is sent as "2", while the view still gets the
     * int.
     */
    public void addShopCart(int flag,CompanyWeal.GoodsBean bean,TextView mTvCartNum,ImageView mImageAddCart,String uid, int position, String sid,
                            String skuId, String pid, int num, String specifications, String price, String aid,String tid,int type,String rid,String key){
        addDisposable(phpApiServer.addShopCart(uid, position, sid, skuId, pid, num+"", specifications, price, aid, tid, type, rid, key), new BaseObserver<BaseData<ShopGoodBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<ShopGoodBean> o) {
                if(o.getData() != null){
                    baseview.addShopCart(bean, o.getData(),mTvCartNum,mImageAddCart,num, flag);
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 获取地址列表
     */
    public void getAddressList(int page){
        // Unlike most calls here, this observer is built with a second argument of true. onSuccess
        // forwards the whole BaseData wrapper without checking its data, so the view may receive a
        // wrapper whose list is null.
        addDisposable(phpApiServer.mallAddressList(page), new BaseObserver<BaseData<List<AddressBean>>>(baseview,true) {
            @Override
            public void onSuccess(BaseData<List<AddressBean>> o) {
                baseview.getAddressList(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 获取专属权益详情
     * @param aid:活动id
     * @param tid:模板id
     */
    public void companyPackageProductList(String aid, String tid,String ticket) {
        addDisposable(phpApiServer.companyPackageProductList(aid, tid,ticket), new BaseObserver<BaseData<CompanyWeal>>(baseview) {
            @Override
            public void onSuccess(BaseData<CompanyWeal> o) {
                if(o.getData() != null){
                    baseview.companyPackageProductList(o.getData());
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public void getActiveInfo(String aid, String tid) {
        // Sends only aid and tid, with no ticket, yet reports to the view's
        // companyPackageProductList. The view therefore gets the same callback for this request
        // and for companyPackageProductList.
        addDisposable(phpApiServer.getActiveInfo(aid, tid), new BaseObserver<BaseData<CompanyWeal>>(baseview) {
            @Override
            public void onSuccess(BaseData<CompanyWeal> o) {
                if(o.getData() != null){
                    baseview.companyPackageProductList(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
