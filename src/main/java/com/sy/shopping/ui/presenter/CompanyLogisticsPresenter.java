/*
 * Fetches shipping information for CompanyLogisticsView in two ways. companyLogistics uses an
 * order and a pid and returns a list of Logistics, and getOrderTrack uses an order number and
 * returns a LogisticsBean.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Logistics;
import com.sy.shopping.ui.bean.LogisticsBean;
import com.sy.shopping.ui.view.CompanyLogisticsView;

import java.util.List;

public class CompanyLogisticsPresenter extends BasePresenter<CompanyLogisticsView> {
    public CompanyLogisticsPresenter(CompanyLogisticsView baseview) {
        super(baseview);
    }

    public void companyLogistics(String order,String pid){
        // The list reaches the view only when it is non-null.
        addDisposable(phpApiServer.companyLogistics(order,pid), new BaseObserver<BaseData<List<Logistics>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<Logistics>> o) {
                if (o.getData() != null)
                    baseview.companyLogistics(o.getData());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void getOrderTrack(String ordernum){
        // Unlike in companyLogistics, the whole wrapper goes to getOrderTrack with no null check,
        // so the view must handle a missing track.
        addDisposable(phpApiServer.getOrderTrack(ordernum), new BaseObserver<BaseData<LogisticsBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<LogisticsBean> o) {
                baseview.getOrderTrack(o);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
