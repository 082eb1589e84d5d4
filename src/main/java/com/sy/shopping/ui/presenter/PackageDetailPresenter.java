/*
 * Serves a package-detail screen: it loads the package, lists shipping addresses and places an
 * order, forwarding each result to PackageDetailView. The address and order calls hand over the
 * whole BaseData wrapper. The detail call passes only non-null data. Errors are dropped in all
 * three.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.DetailBean;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.view.PackageDetailView;

import java.util.List;

public class PackageDetailPresenter extends BasePresenter<PackageDetailView> {
    public PackageDetailPresenter(PackageDetailView baseview) {
        super(baseview);
    }

    //获取地址
    public void getAddressList(int page) {
        // page picks which page of addresses to fetch. The observer gets a second argument of
        // true, and the full wrapper goes to the view.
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

    public void getPackageDetail(String uid, String pid, String cid, String wxid) {
        addDisposable(phpApiServer.PackageDetail(uid, pid, cid, wxid), new BaseObserver<BaseData<DetailBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<DetailBean> o) {
                if (o.getData() != null) {
                    baseview.getPackageDetail(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * The response is typed as a list of EmptyModel and reaches the view unchecked, so the view
     * must read the outcome from the wrapper.
     */
    public void getOrder(String ssid, int addressid, String proid, String wxid) {
        addDisposable(phpApiServer.getOrder(ssid, addressid, proid, wxid), new BaseObserver<BaseData<List<EmptyModel>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<EmptyModel>> o) {

                    baseview.getOrder(o);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
