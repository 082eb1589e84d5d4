/*
 * Holds six string values, code, card use, total fee, quota use, order number and rest money,
 * through plain accessors. It does no parsing, so amounts must be converted by callers before any
 * arithmetic.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;

public class PlaceOrderBean implements Serializable {
    /**
     * All six fields are declared together and stay null until their setters run.
     */
    private String code,cardUse,totalFee,quotaUse,orderNum,restMoney;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCardUse() {
        return cardUse;
    }

    public void setCardUse(String cardUse) {
        this.cardUse = cardUse;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getQuotaUse() {
        return quotaUse;
    }

    public void setQuotaUse(String quotaUse) {
        this.quotaUse = quotaUse;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getRestMoney() {
        return restMoney;
    }

    public void setRestMoney(String restMoney) {
        this.restMoney = restMoney;
    }
}
