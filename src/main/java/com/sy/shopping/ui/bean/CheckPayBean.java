/*
 * Carries three price-related values as strings through plain getters and setters, with no parsing
 * or checks.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;

public class CheckPayBean implements Serializable {
    /**
     * All three stay as strings, so any arithmetic needs parsing first, and a null field means the
     * value was never set.
     */
    private String count_price,pay_price,excess;

    public String getCount_price() {
        return count_price;
    }

    public void setCount_price(String count_price) {
        this.count_price = count_price;
    }

    public String getExcess() {
        return excess;
    }

    public void setExcess(String excess) {
        this.excess = excess;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }
}
