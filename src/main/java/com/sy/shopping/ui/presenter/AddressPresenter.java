/*
 * Loads the address list for a pull-to-refresh screen through addPageDisposable and a
 * BaseRefreshObserver that receives the refresh layout and the isRefresh flag. A success with null
 * data produces no view call, while any error calls getAddressFail with the same isRefresh value.
 */
package com.sy.shopping.ui.presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.AddressView;

import java.util.List;

public class AddressPresenter extends BaseRefreshPresenter<AddressView> {

    public AddressPresenter(AddressView baseview) {
        super(baseview);
    }

    public void mallAddressList(int userId, RefreshLayout refreshlayout, boolean isRefresh) {
        addPageDisposable(phpApiServer.mallAddressList(userId), new BaseRefreshObserver<BaseData<List<AddressBean>>>(baseview, userId, refreshlayout, isRefresh,false,true) {
            @Override
            public void onSuccess(BaseData<List<AddressBean>> o) {
                if (o.getData() != null) {
                    ((AddressView)baseview).mallAddressList(o.getData(),refreshlayout, isRefresh);
                }
            }

            @Override
            public void onError(String msg) {
                baseview.getAddressFail(isRefresh);

            }
        });
    }

}
