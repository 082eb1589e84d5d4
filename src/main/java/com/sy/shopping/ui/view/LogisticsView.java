/*
 * Contract with one callback taking a LogisticsBean wrapped in BaseData.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.LogisticsBean;

public interface LogisticsView extends BaseView {
    void getOrderTrack(BaseData<LogisticsBean> logistics);

}
