/*
 * Sends product evaluations to the server and passes the results to EvaluateView. It extends
 * TakePhotoPresenter, so photo handling comes from that parent. evaluate posts separate fields
 * through phpApiServer, while toEvaluate posts a prebuilt RequestBody through apiServer2. Each
 * request is registered with addDisposable and answered through an anonymous BaseObserver.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.view.EvaluateView;

import okhttp3.RequestBody;

public class EvaluatePresenter extends TakePhotoPresenter<EvaluateView> {

    public EvaluatePresenter(EvaluateView baseview) {
        super(baseview);
    }

    public void evaluate(String ordernum, String pid, int star, String content, String pics,String spid) {
        // The server answers with an EmptyModel payload, so success reaches the view with no data
        // attached.
        addDisposable(phpApiServer.evaluate(ordernum, pid, star, content, pics,spid), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> data) {
                baseview.evaluate();
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    public void toEvaluate(RequestBody body) {
        // The raw BaseData is passed on unchanged, and the view reads its fields itself.
        addDisposable(apiServer2.toEvaluate(body), new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData data) {
                baseview.toEvaluate(data);
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }

}
