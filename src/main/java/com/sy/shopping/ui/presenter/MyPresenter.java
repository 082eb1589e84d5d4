/*
 * Loads the data for the account screen through five separate phpApiServer requests: the NeedDo
 * summary, user info by token, the quota, the card info by uid and the service phone details. Each
 * result goes to the MyView method of the same name. Three of them skip the view when data is
 * null, getUserInfo checks only the wrapper, and user_quota passes the whole reply.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.NeedDo;
import com.sy.shopping.ui.bean.QuotaBean;
import com.sy.shopping.ui.bean.ServiceTel;
import com.sy.shopping.ui.bean.SuyingCardBean;
import com.sy.shopping.ui.bean.UserInfo;
import com.sy.shopping.ui.view.MyView;

import java.util.List;

public class MyPresenter extends BasePresenter<MyView> {

    public MyPresenter(MyView view) {
        super(view);
    }

    public void orderNeedDo(String uid) {
        addDisposable(phpApiServer.orderNeedDo(uid), new BaseObserver<BaseData<NeedDo>>(baseview) {
            @Override
            public void onSuccess(BaseData<NeedDo> needDoBaseData) {
                if (needDoBaseData.getData() != null) {
                    baseview.orderNeedDo(needDoBaseData.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
    /**
     * The null check covers only the wrapper, so a reply with null data still reaches the view as
     * a null list.
     */
    public void getUserInfo(String token, String cid) {
        addDisposable(phpApiServer.getUserInfo(token), new BaseObserver<BaseData<List<UserInfo>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<UserInfo>> infoBaseData) {
                if (infoBaseData != null) {
                    baseview.getUserInfo(infoBaseData.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
    public void user_quota(String token) {
        // Only this request builds its observer with the true flag; the whole reply, including any
        // null data, goes to the view.
        addDisposable(phpApiServer.user_quota(token), new BaseObserver<BaseData<QuotaBean>>(baseview,true) {
            @Override
            public void onSuccess(BaseData<QuotaBean> infoBaseData) {
                baseview.user_quota(infoBaseData);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * uid is sent as given; the view gets the SuyingCardBean only when it is present.
     */
    public void userInfo(String uid) {
        addDisposable(phpApiServer.userInfo(uid), new BaseObserver<BaseData<SuyingCardBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<SuyingCardBean> baseData) {
                if (baseData.getData() != null) {
                    baseview.userInfo(baseData.getData());
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Takes no parameters; the service phone details reach the view only when present, and with
     * onError empty a failure leaves the view as it was.
     */
    public void getServiceCall() {
        addDisposable(phpApiServer.getServiceCall(), new BaseObserver<BaseData<ServiceTel>>(baseview) {
            @Override
            public void onSuccess(BaseData<ServiceTel> baseData) {
                if (baseData.getData() != null) {
                    baseview.getServiceCall(baseData.getData());
                }
            }

            @Override
            public void onError(String msg) {
            }
        });
    }
}
