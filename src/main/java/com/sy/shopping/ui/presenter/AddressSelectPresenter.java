/*
 * Requests one list of address entries for a level and an id, both sent unchanged, and passes the
 * list to the view's getAddress callback. A response with null data, or a failed request, makes no
 * view call from this class.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AddressPinyin;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.AddressSelectView;

import java.util.List;

public class AddressSelectPresenter extends BasePresenter<AddressSelectView> {

    public AddressSelectPresenter(AddressSelectView baseview) {
        super(baseview);
    }

    public void getAddress(int level,int id) {
        addDisposable(phpApiServer.getAddress(level,id), new BaseObserver<BaseData<List<AddressPinyin>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<AddressPinyin>> o) {
                if (o.getData() !=null){
                    ((AddressSelectView)baseview).getAddress(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
