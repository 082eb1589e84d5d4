/*
 * Holds five string values, needpay, wait, receipt, evaluate and a return value. The Gson
 * annotation maps the JSON key "return" onto returnStatus, since return is a Java keyword and
 * cannot be a field name.
 */
package com.sy.shopping.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NeedDo implements Serializable {

    private String needpay;
    private String wait;
    private String receipt;
    private String evaluate;

    /**
     * The accessors for this field are getReturnX and setReturnX, so callers use those names
     * rather than a returnStatus getter.
     */
    @SerializedName("return")
    private String returnStatus;

    public String getNeedpay() {
        return needpay;
    }

    public void setNeedpay(String needpay) {
        this.needpay = needpay;
    }

    public String getWait() {
        return wait;
    }

    public void setWait(String wait) {
        this.wait = wait;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    public String getReturnX() {
        return returnStatus;
    }

    public void setReturnX(String returnStatus) {
        this.returnStatus = returnStatus;
    }
}
