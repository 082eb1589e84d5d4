/*
 * Sends the two steps of a return request for ChangeGoodsView and forwards each success to the
 * view method of the same name; the onError bodies are empty.
 */
package com.sy.shopping.ui.presenter;

import com.sy.shopping.base.BaseObserver;
import com.sy.shopping.base.BasePresenter;
import com.sy.shopping.ui.bean.BaseData;
import com.sy.shopping.ui.view.ChangeGoodsView;

public class ChangeGoodsPresenter extends BasePresenter<ChangeGoodsView> {


    public ChangeGoodsPresenter(ChangeGoodsView baseview) {
        super(baseview);
    }

    //售后订单
    public void SubmitReturn(String method,String ordernum,String pid,String uid,String key){
        // Only a non-null data string reaches the view; the rest of the wrapper is discarded.
        addDisposable(phpApiServer.SubmitReturn(method,ordernum,pid,uid,key), new BaseObserver<BaseData<String>>(baseview) {
            @Override
            public void onSuccess(BaseData<String> o) {
                if (o.getData() != null)
                    baseview.SubmitReturn(o.getData());

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    public void CompleteReturn(String csnum, String uid, int num, String content, int resaon, String pic){
        // All six arguments go to CompleteReturn unchanged, and the whole BaseData is passed on,
        // so the view reads the status and message itself.
        addDisposable(phpApiServer.CompleteReturn(csnum,uid,num,content,resaon,pic),
                new BaseObserver<BaseData>(baseview) {
            @Override
            public void onSuccess(BaseData o) {
                baseview.CompleteReturn(o);

            }

            @Override
            public void onError(String msg) {

            }
        });
    }




}
