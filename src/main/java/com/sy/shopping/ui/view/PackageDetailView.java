/*
 * Contract receiving a DetailBean, a list of AddressBean entries wrapped in BaseData, and untyped
 * BaseData from getOrder.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.DetailBean;

import java.util.List;

public interface PackageDetailView extends BaseView {
    void getPackageDetail(DetailBean data);

    void getAddressList(BaseData<List<AddressBean>> data);

    void getOrder(BaseData data);

}
