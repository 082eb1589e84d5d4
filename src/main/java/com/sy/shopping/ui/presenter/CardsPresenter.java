/*
 * Fetches user info for a uid as a SuyingCardBean and calls the view's userInfo with it. The call
 * is skipped when the response data is null, and the empty onError means a failed request makes no
 * view call from this class.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.SuyingCardBean;
import com.sy.shopping.ui.view.CardsView;

public class CardsPresenter extends BasePresenter<CardsView> {

    public CardsPresenter(CardsView baseview) {
        super(baseview);
    }

    public void userInfo(String uid) {
        addDisposable(phpApiServer.userInfo(uid), new BaseObserver<BaseData<SuyingCardBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<SuyingCardBean> o) {
                if (o.getData() != null) {
                    baseview.userInfo(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
