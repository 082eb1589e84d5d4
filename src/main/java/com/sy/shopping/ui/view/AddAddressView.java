/*
 * Callbacks for the add-address screen: AddSuccess and mallAddressList receive full BaseData
 * wrappers, while the delete and set-default callbacks carry no data at all.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;

import java.util.List;

/**
 * 添加地址
 */
public interface AddAddressView extends BaseView {
    void AddSuccess(BaseData<EmptyModel> model);

    void mallAddressList(BaseData<List<AddressBean>> listBaseData);

    void mallAddressDel();

    void mallAddressSetDefault();
}
