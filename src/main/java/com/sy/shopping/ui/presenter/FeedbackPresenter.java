/*
 * Submits user feedback through phpApiServer and tells FeedbackView when it succeeds. Photo
 * support is inherited from TakePhotoPresenter, the same parent that EvaluatePresenter uses.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.EmptyModel;
import com.sy.shopping.ui.view.FeedbackView;

public class FeedbackPresenter extends  TakePhotoPresenter<FeedbackView> {

    public FeedbackPresenter(FeedbackView baseview) {
        super(baseview);
    }

    public void feedback(String uid, int type, String content, String pic, String phone) {
        // Only success reaches the view from here; the onError override below is empty, so any
        // reaction to failure rests with BaseObserver.
        addDisposable(phpApiServer.feedback(uid, type, content, pic, phone), new BaseObserver<BaseData<EmptyModel>>(baseview) {
            @Override
            public void onSuccess(BaseData<EmptyModel> data) {
                baseview.feedback();
            }

            @Override
            public void onError(String errorMsg) {

            }
        });
    }
}
