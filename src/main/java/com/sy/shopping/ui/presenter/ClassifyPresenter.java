/*
 * Loads the category tree in two levels for ClassifyView: getClassificationOne fetches the top
 * level with no arguments, and getClassificationTwo fetches the children of one id. Each success
 * is forwarded to the view method of the same name.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.bean.Classification;
import com.sy.shopping.ui.view.ClassifyView;

import java.util.List;

public class ClassifyPresenter extends BasePresenter<ClassifyView> {

    public ClassifyPresenter(ClassifyView baseview) {
        super(baseview);
    }

    //一级分类
    public void getClassificationOne(){
        // A null list from the server produces no callback, so the view receives nothing for this
        // request.
        addDisposable(phpApiServer.getClassificationOne(), new BaseObserver<BaseData<List<Classification>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<Classification>> o) {
                if (o.getData() != null)
                    baseview.getClassificationOne(o.getData());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    //二级分类
    public void getClassificationTwo(String id){
        // The id picks the parent category; as above, only a non-null child list reaches the view.
        addDisposable(phpApiServer.getClassificationTwo(id), new BaseObserver<BaseData<List<Classification>>>(baseview) {
            @Override
            public void onSuccess(BaseData<List<Classification>> o) {
                if (o.getData() != null)
                    baseview.getClassificationTwo(o.getData());
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

}
