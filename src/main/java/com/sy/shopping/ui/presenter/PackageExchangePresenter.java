/*
 * Redeems a coupon by activation code and cancels an order for the package-exchange screen,
 * reporting both results to PackageExchangeView.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.view.PackageExchangeView;

public class PackageExchangePresenter extends BasePresenter<PackageExchangeView> {
    public PackageExchangePresenter(PackageExchangeView baseview) {
        super(baseview);
    }

    //优惠卷兑换
    public void exchangeByCode(String activationCode) {
        addDisposable(phpApiServer.exchangeByCode(activationCode), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> o) {
                // A success with null data never reaches the view, so only redemptions that return
                // a payload are reported.
                if (o.getData() != null) {
                    baseview.exchangeByCode(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
    /**
     * Only oid is sent to the server. position and type stay in the closure and return to the view
     * on success, and the response itself is not passed on.
     */
    public void OrderCancel(int position, int type, String oid) {
        addDisposable(phpApiServer.OrderCancel(oid), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.OrderCancel(position, type);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
