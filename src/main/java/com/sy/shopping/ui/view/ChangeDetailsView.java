/*
 * Callbacks for the exchange-detail screen. OrderEms is the only one that also receives a
 * BaseDialog alongside its raw BaseData. OrderConfirm carries nothing, and the rest get detail
 * beans or raw BaseData.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.base.widget.BaseDialog;
import com.sy.shopping.ui.bean.AfterSaleBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.DetailReturn;

/**
 * 换货详情
 */
public interface ChangeDetailsView extends BaseView {
    void AfterSale(AfterSaleBean info);
    void OrderEms(BaseData baseData, BaseDialog dialog);
    void OrderReturn(BaseData baseData);

    void OrderConfirm();

    void getServiceInfo(DetailReturn detailData);
}
