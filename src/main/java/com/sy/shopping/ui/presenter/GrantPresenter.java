/*
 * Reads entries for GrantView from three phpApiServer endpoints, and all three end in the same
 * view method, onDataSuccess. getGrant fetches one Fulidou object and picks one of its two lists
 * by type. getRefundQuota and expire each fetch a ready list of Fulidou.FulidouBean. Because the
 * callback is shared, the view cannot tell from it which request produced the data.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Fulidou;
import com.sy.shopping.ui.view.GrantView;

import java.util.List;

public class GrantPresenter extends BasePresenter<GrantView> {

    public GrantPresenter(GrantView baseview) {
        super(baseview);
    }

    public void getGrant(int type){
        // type is not sent to the server: the same getWquotaDetail call serves both cases, and the
        // choice is made locally on the response.
        addDisposable(phpApiServer.getWquotaDetail(), new BaseObserver<BaseData<Fulidou>>(baseview) {
            @Override
            public void onSuccess(BaseData<Fulidou> data) {
                if(data.getData()!=null){
                    // type 1 selects getWquota_detail and type 2 selects getWquota_use. Any other
                    // value, such as 0 or 3, still runs the request but never calls the view.
                    if (type == 1){
                        // A null list for the selected type also ends without a callback.
                        if (data.getData().getWquota_detail() != null){
                            baseview.onDataSuccess(data.getData().getWquota_detail());
                        }
                    }else if(type == 2){
                        if (data.getData().getWquota_use() != null){
                            baseview.onDataSuccess(data.getData().getWquota_use());
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void getRefundQuota(){
        // The endpoint returns the list directly, so no type switch is needed.
        addDisposable(phpApiServer.getRefundQuota(), new BaseObserver<BaseData<List<Fulidou.FulidouBean>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<Fulidou.FulidouBean>> data) {
                if(data.getData()!=null){
                    baseview.onDataSuccess(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

    public void expire(){
        // Same shape as getRefundQuota, but against the expire endpoint.
        addDisposable(phpApiServer.expire(), new BaseObserver<BaseData<List<Fulidou.FulidouBean>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<Fulidou.FulidouBean>> data) {
                if(data.getData()!=null){
                    baseview.onDataSuccess(data.getData());
                }
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
