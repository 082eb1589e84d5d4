/*
 * Holds one time string, readable through its single getter.
 */
package com.sy.shopping.ui.bean;

public class QuotaBean {
    private String time;

    public String getTime() {
        return time;
    }
}
