/*
 * Fetches a welfare-bean total for a WelfareBeanView: getGrant sends a detail request with no
 * arguments and passes only the sum field of the result to the view.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Fulidou;
import com.sy.shopping.ui.view.WelfareBeanView;

public class WelfareBeanPresenter extends BasePresenter<WelfareBeanView> {
    public WelfareBeanPresenter(WelfareBeanView baseview) {
        super(baseview);
    }

    /**
     * 获取福利豆数量
     */

    public void getGrant() {
        addDisposable(phpApiServer.getWquotaDetail(), new BaseObserver<BaseData<Fulidou>>(baseview) {
            @Override
            public void onSuccess(BaseData<Fulidou> grantData) {
                // If the payload is null, onSetSum is not called, so getSum is never read from
                // missing data.
                if (grantData.getData() != null) {
                    baseview.onSetSum(grantData.getData().getSum());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });

    }
}
