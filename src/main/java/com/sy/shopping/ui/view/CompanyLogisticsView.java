/*
 * Two tracking callbacks: companyLogistics gets an unwrapped list of Logistics entries, while
 * getOrderTrack receives a LogisticsBean still inside its BaseData wrapper.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Logistics;
import com.sy.shopping.ui.bean.LogisticsBean;

import java.util.List;

/**
 * 福利订单--购鲜物流
 */
public interface CompanyLogisticsView extends BaseView {
    void companyLogistics(List<Logistics> detail);

    void getOrderTrack(BaseData<LogisticsBean> logisticsBeanBaseData);
}
