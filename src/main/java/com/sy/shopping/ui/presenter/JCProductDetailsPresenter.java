/*
 * Serves a product detail view. It loads details from apiServer3, records a trace entry, sets or
 * deletes a collection entry through phpApiServer, and adds an item to the cart through
 * apiServer3. Each method is one independent request, and the presenter keeps no state, so the
 * caller supplies every id on every call.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.JCShoppingDetailBean;
import com.sy.shopping.ui.view.JCProductDetailsView;

public class JCProductDetailsPresenter extends BasePresenter<JCProductDetailsView> {

    public JCProductDetailsPresenter(JCProductDetailsView baseview) {
        super(baseview);
    }

    public void getShoppingDetail(String store_id, String goods_id) {
        // store_id and goods_id are both Strings here, while addShoppingCard below takes store_id
        // as an int.
        addDisposable(apiServer3.getShoppingDetail(store_id, goods_id), new BaseObserver<BaseData<JCShoppingDetailBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<JCShoppingDetailBean> data) {
                // A null detail payload produces no callback.
                if (data.getData() != null){
                    baseview.getShoppingDetail(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void addTraceOfProduct(String store_id, String goodsid, String sku_code) {
        // Both overrides here are empty, and the observer receives an extra true argument. This
        // presenter never calls the view for the trace request, whatever the outcome.
        addDisposable(apiServer3.addTraceOfProduct(store_id, goodsid, sku_code), new BaseObserver<BaseData>(baseview,true) {
            @Override
            public void onSuccess(BaseData data) {

            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void productCollection(String uid,String pid,int status){
        // status is sent as given, and the raw response is forwarded to collectionSuccess, so the
        // view decides what the result means.
        addDisposable(phpApiServer.productCollection(uid, pid, status), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData data) {
                baseview.collectionSuccess(data);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void deleteCollection(String uid,String pid){
        // This call takes no status and uses an endpoint separate from productCollection.
        addDisposable(phpApiServer.deleteCollection(uid, pid), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData data) {
                baseview.deleteSuccess(data);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void addShoppingCard(String sku_code,int store_id,String sku_num){
        // sku_num is a String while store_id is an int. The view is told only that the call
        // succeeded.
        addDisposable(apiServer3.addShoppingCard(sku_code, store_id, sku_num), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData data) {
                baseview.addShoppingCard();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
