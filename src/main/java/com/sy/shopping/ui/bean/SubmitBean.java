/*
 * Holds six string values, order number, total price, wquota_use, pay_money, edu_use and status,
 * with plain accessors and no checks. It shares ordernum, total_price, wquota_use and pay_money
 * with PayPhone, but has edu_use and a string status where PayPhone has card_use and an int type.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;

public class SubmitBean implements Serializable {

    private String ordernum;
    private String total_price;
    private String wquota_use;
    private String pay_money;
    private String edu_use;
    /**
     * Being a string, status has to be compared with equals rather than ==, and it is null until
     * set.
     */
    private String status;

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

    public String getEdu_use() {
        return edu_use;
    }

    public void setEdu_use(String edu_use) {
        this.edu_use = edu_use;
    }

    public String getWquota_use() {
        return wquota_use;
    }

    public void setWquota_use(String wquota_use) {
        this.wquota_use = wquota_use;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
