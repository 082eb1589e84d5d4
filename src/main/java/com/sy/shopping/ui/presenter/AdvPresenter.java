/*
 * Sends activity and banner requests for AdvView. getActivityInfo calls the view's getInfo with
 * the response data, and skips that call when the data is null or the request fails.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AdvInfo;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.AdvView;

public class AdvPresenter extends BasePresenter<AdvView> {

    public AdvPresenter(AdvView baseview) {
        super(baseview);
    }

    public void getActivityInfo(String uid,int id,String title,int type) {
        addDisposable(phpApiServer.getActivityInfo(uid,id,title,type), new BaseObserver<BaseData<AdvInfo>>(baseview) {
            @Override
            public void onSuccess(BaseData<AdvInfo> o) {
                if (o.getData() !=null){
                    baseview.getInfo(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }



    public void bannerView(String uid,int type,int location,String aid) {
        // Both callbacks are empty, so this request is sent but neither its success nor its
        // failure reaches the view.
        addDisposable(phpApiServer.bannerView(uid,type,location,aid), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
