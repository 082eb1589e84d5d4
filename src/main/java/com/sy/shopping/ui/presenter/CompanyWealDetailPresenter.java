/*
 * Drives a package detail screen. It fetches the package detail for pids and aid, the specs of one
 * product and the address list, and it places an order with companyNewAddOrder. Each call goes
 * through phpApiServer and addDisposable, and results return to CompanyWealDetailView. The spec
 * call carries the caller's TextView and ProductBean so the view can fill in the row that asked.
 */
package com.sy.shopping.ui.presenter;

import android.widget.TextView;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.AddressBean;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.NewSpecsBean;
import com.sy.shopping.ui.bean.PackageDetail;
import com.sy.shopping.ui.view.CompanyWealDetailView;

import java.util.List;

public class CompanyWealDetailPresenter extends BasePresenter<CompanyWealDetailView> {

    public CompanyWealDetailPresenter(CompanyWealDetailView baseview) {
        super(baseview);
    }

    /**
     * 获取规格
     * @param pid               商品ID
     */
    public void getSpec(String pid, TextView textView, PackageDetail.ProductBean productBean){
        // The captured textView and productBean are passed to the view first and last, with the
        // NewSpecsBean between them.
        addDisposable(phpApiServer.getSpec(pid), new BaseObserver<BaseData<NewSpecsBean>>(baseview) {
            @Override
            public void onSuccess(BaseData<NewSpecsBean> o) {
                if(o.getData() != null){
                    baseview.getSpec(textView,o.getData(),productBean);
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 获取专属权益详情
     */
    public void companyPackageDetail(String pids,String aid) {
        // The package detail is identified by the pids and aid strings as given. A null
        // PackageDetail does not reach the view.
        addDisposable(phpApiServer.companyPackageDetail(pids, aid), new BaseObserver<BaseData<PackageDetail>>(baseview) {
            @Override
            public void onSuccess(BaseData<PackageDetail> o) {
                if(o.getData() != null){
                    baseview.companyPackageDetail(o.getData());
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * 获取地址列表
     */
    public void getAddressList(int page){
        // This observer gets true as its second argument, and the full BaseData is forwarded even
        // when its list is null.
        addDisposable(phpApiServer.mallAddressList(page), new BaseObserver<BaseData<List<AddressBean>>>(baseview,true) {
            @Override
            public void onSuccess(BaseData<List<AddressBean>> o) {
                baseview.getAddressList(o);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void companyNewAddOrder(String aid, String pids, String rid, String specs) {
        // The String payload of the reply is never read. onSuccess only signals the view, with no
        // arguments.
        addDisposable(phpApiServer.companyNewAddOrder(aid, pids, rid, specs), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> o) {
                baseview.companyNewAddOrder();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
