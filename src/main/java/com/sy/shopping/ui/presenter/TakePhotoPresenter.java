/*
 * Abstract base for presenters whose views handle uploads: a subclass supplies a view type that
 * extends TakePhotoView and inherits uploadFile unchanged.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.TakePhotoView;

import okhttp3.MultipartBody;

public abstract class TakePhotoPresenter<V extends TakePhotoView> extends BasePresenter<V> {
    public TakePhotoPresenter(V baseview) {
        super(baseview);
    }

    /**
     * Sends one multipart part and passes the whole BaseData<String> response to the view's
     * uploadFile; no null check is made here, so the view must check the payload itself.
     */
    public void uploadFile(MultipartBody.Part file) {
        addDisposable(phpApiServer.uploadFile(file), new BaseObserver<BaseData<String>>(baseview, true) {
            @Override
            public void onSuccess(BaseData<String> baseData) {
                ((TakePhotoView) baseview).uploadFile(baseData);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }
}
