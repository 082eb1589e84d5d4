/*
 * Loads one company product's detail for CompanyGoodDetailView: companyProductDetail sends sid to
 * phpApiServer and passes the ProductDetail to the view method of the same name.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.ProductDetail;
import com.sy.shopping.ui.view.CompanyGoodDetailView;

public class CompanyGoodDetailPresenter extends BasePresenter<CompanyGoodDetailView> {
    public CompanyGoodDetailPresenter(CompanyGoodDetailView baseview) {
        super(baseview);
    }

    public void companyProductDetail(String sid){
        // A null ProductDetail stops the flow here and no view callback follows; errors are not
        // acted on.
        addDisposable(phpApiServer.companyProductDetail(sid), new BaseObserver<BaseData<ProductDetail>>(baseview) {
            @Override
            public void onSuccess(BaseData<ProductDetail> o) {
                if (o.getData() != null)
                    baseview.companyProductDetail(o.getData());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
