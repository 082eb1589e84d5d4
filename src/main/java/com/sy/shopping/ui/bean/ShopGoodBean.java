/*
 * Holds an item count and three price amounts as primitives, so unset fields read 0 and 0.0 rather
 * than null, unlike CheckPayBean, which carries the same price names as strings; it is also not
 * Serializable.
 */
package com.sy.shopping.ui.bean;

public class ShopGoodBean {
    private int num;
    private double excess;
    private double pay_price;
    private double count_price;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public double getExcess() {
        return excess;
    }

    public void setExcess(double excess) {
        this.excess = excess;
    }

    public double getPay_price() {
        return pay_price;
    }

    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }

    public double getCount_price() {
        return count_price;
    }

    public void setCount_price(double count_price) {
        this.count_price = count_price;
    }
}
