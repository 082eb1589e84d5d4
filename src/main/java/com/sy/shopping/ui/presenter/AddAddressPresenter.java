/*
 * Wraps the address-book requests of the add and edit address screen: create, edit, delete, set
 * default and list. Each method hands a phpApiServer call and a BaseObserver to addDisposable and
 * forwards the response to one AddAddressView callback on success. Every onError body is empty, so
 * on failure the presenter itself makes no view call. Create and edit share the AddSuccess
 * callback, so the callback alone does not say which of the two finished.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.view.AddAddressView;

import java.util.List;

public class AddAddressPresenter extends BasePresenter<AddAddressView> {

    public AddAddressPresenter(AddAddressView baseview) {
        super(baseview);
    }


    public void addressAdd(String userId,
                           String name,
                           String mobile,
                           String address,
                           String address_info,
                           int address_province,
                           int address_city,
                           int address_county,
                           int address_town,
                           int default_address) {
        // Arguments go to the request in parameter order: six strings, then address_province
        // through address_town and default_address as ints.
        addDisposable(phpApiServer.addressAdd(userId,name,mobile,address,address_info,address_province,address_city,address_county,address_town,default_address), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                ((AddAddressView) baseview).AddSuccess(o);
            }

            @Override
            public void onError(String msg) {

            }

        });
    }



    public void addressEdit(String addressId,
                           String userId,
                           String name,
                           String mobile,
                           String address,
                           String address_info,
                           int address_province,
                           int address_city,
                           int address_county,
                           int address_town,
                           int default_address) {
        // Same as addressAdd except that addressId comes first, naming the address to change; the
        // result goes to the same AddSuccess callback.
        addDisposable(phpApiServer.addressEdit(addressId,userId,name,mobile,address,address_info,address_province,address_city,address_county,address_town,default_address), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                ((AddAddressView) baseview).AddSuccess(o);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    public void mallAddressDel(String addressid) {
        addDisposable(phpApiServer.mallAddressDel(addressid), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                // The delete response body is dropped; the view only hears that the call
                // succeeded.
                baseview.mallAddressDel();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }


    public void mallAddressSetDefault(String rid) {
        addDisposable(phpApiServer.mallAddressSetDefault(rid), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                // Like delete, success is reported without passing the response on.
                baseview.mallAddressSetDefault();

            }

            @Override
            public void onError(String msg) {

            }
        });
    }



    public void mallAddressList() {
        // This list call always sends the fixed value 1 rather than a caller-given value, and it
        // is the only observer in this class built with the extra true argument.
        addDisposable(phpApiServer.mallAddressList(1), new BaseObserver<BaseData<List<AddressBean>>>(baseview,true) {
            @Override
            public void onSuccess(BaseData<List<AddressBean>> o) {
                ((AddAddressView) baseview).mallAddressList(o);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}
