/*
 * Order-confirmation callbacks: a pre-payment check that delivers an EmptyModel, and a payment
 * setup that delivers a String.
 */
package com.sy.shopping.ui.view;

import com.sy.shopping.base.BaseView;
import com.sy.shopping.ui.bean.EmptyModel;

/**
 * 确认订单
 */
public interface ConfirmOrderView extends BaseView {


    void judgePrePay(EmptyModel pay);

    void initAliPay(String data);
}
