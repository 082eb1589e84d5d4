/*
 * Review view built on TakePhotoView, so it inherits the uploadFile callback that
 * TakePhotoPresenter calls, and adds one raw-data callback and one without data.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.ui.bean.BaseData;

/**
 * 评论
 */
public interface EvaluateView extends TakePhotoView {
    void toEvaluate(BaseData baseData);

    void evaluate();
}
