/*
 * Feedback view that extends TakePhotoView to receive upload results; feedback() carries no data.
 */
package com.sy.shopping.ui.view;

/**
 * 意见反馈
 */
public interface FeedbackView extends TakePhotoView {
    void feedback();
}
