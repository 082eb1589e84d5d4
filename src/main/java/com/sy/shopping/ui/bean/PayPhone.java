/*
 * Holds an order number, total price, wquota_use, card_use and pay_money as strings plus an
 * integer type, exposed through plain getters and setters with no checks between them.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;

/**
 *  钱包支付手机支付参数
 */

public class PayPhone implements Serializable {

    private String ordernum;
    private String total_price;
    private String wquota_use;
    private String card_use;
    private String pay_money;
    /**
     * A primitive int, so it reads 0 when never set, unlike the string fields which read null; no
     * values for it are defined here.
     */
    private int type;



    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getWquota_use() {
        return wquota_use;
    }

    public void setWquota_use(String wquota_use) {
        this.wquota_use = wquota_use;
    }

    public String getCard_use() {
        return card_use;
    }

    public void setCard_use(String card_use) {
        this.card_use = card_use;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
