/*
 * Callbacks for the welfare detail screen: the package detail arrives unwrapped, getSpec returns
 * specs for one PackageDetail.ProductBean together with a TextView, companyNewAddOrder carries no
 * data, and the address list stays inside BaseData.
 */
package com.sy.shopping.ui.view;

import android.widget.TextView;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.PackageDetail;

import java.util.List;

/**
 * 福利详情
 */
public interface CompanyWealDetailView extends BaseView {
    void companyPackageDetail(PackageDetail data);

    void companyNewAddOrder();

    void  getSpec(TextView textView, NewSpecsBean data, PackageDetail.ProductBean product);

    void getAddressList(BaseData<List<AddressBean>> data);
}
