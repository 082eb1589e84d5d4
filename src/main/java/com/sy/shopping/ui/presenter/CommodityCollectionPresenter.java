/*
 * Lists and deletes the user's product favorites and fetches user info for
 * CommodityCollectionView, sending one phpApiServer request per method and handing each success to
 * the view.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.CommodityCollectionBean;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.view.CommodityCollectionView;

import java.util.List;

public class CommodityCollectionPresenter extends BasePresenter<CommodityCollectionView> {

    public CommodityCollectionPresenter(CommodityCollectionView baseview) {
        super(baseview);
    }

    //商品收藏列表
    public void collectionList(String uid){
        // The list reaches getCollectionList on the view only when it is non-null.
        addDisposable(phpApiServer.collectionList(uid), new BaseObserver<BaseData<List<CommodityCollectionBean>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<CommodityCollectionBean>> o) {
                if (o.getData() != null)
                    baseview.getCollectionList(o.getData());

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //删除商品收藏
    public void deleteCollection(String uid,String skuid){
        // A successful deletion passes the whole BaseData to deleteSuccess, so the view reads the
        // outcome from it.
        addDisposable(phpApiServer.deleteCollection(uid,skuid), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.deleteSuccess(o);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //用户信息-权限
    public void getUserInfo(String uid,String cid){
        // The check here is on the wrapper, not on its data, so getUserInfo on the view can be
        // called with a null list and must cope with it.
        addDisposable(phpApiServer.getUserInfo(uid), new BaseObserver<BaseData<List<UserInfo>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<UserInfo>> o) {
                if (o != null)
                baseview.getUserInfo(o.getData());

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
