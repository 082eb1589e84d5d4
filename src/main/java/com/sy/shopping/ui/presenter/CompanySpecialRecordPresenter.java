/*
 * Presenter for an exchange record screen with two independent requests: confirming one order by
 * uid and order number, and loading pages of ChangeRecordBean records for a user. Results go to
 * CompanySpecialRecordView. The pressed Button or the refresh layout is handed back with them so
 * the view can update it.
 */
package com.sy.shopping.ui.presenter;

import android.widget.Button;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BaseRefreshObserver;
import com.sy.shopping.base.BaseRefreshPresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.ChangeRecordBean;
import com.sy.shopping.ui.view.CompanySpecialRecordView;

import java.util.List;

public class CompanySpecialRecordPresenter extends BaseRefreshPresenter<CompanySpecialRecordView> {

    public CompanySpecialRecordPresenter(CompanySpecialRecordView baseview) {
        super(baseview);
    }

    public void ConfirmGoods(String uid, String orderNum, Button btn){
        // The response is a raw BaseData with no payload type, so on any success the whole
        // response and the Button are forwarded without a data check.
        addDisposable(phpApiServer.ConfirmGoods(uid, orderNum), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.ConfirmGoods(o, btn);

            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    public void getExcehangeRecord(String uid,int page,RefreshLayout refreshlayout,boolean isRefresh){
        // Every call from this presenter fixes the third argument to ExcehangeRecord at 0. A null
        // record list never reaches the view.
        addPageDisposable(phpApiServer.ExcehangeRecord(uid, page,0), new BaseRefreshObserver<BaseData<List<ChangeRecordBean>>>(baseview, page, refreshlayout, isRefresh) {
            @Override
            public void onSuccess(BaseData<List<ChangeRecordBean>> o) {
                if(o.getData() != null){
                    baseview.getExcehangeRecord(o.getData(),refreshlayout,isRefresh);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
