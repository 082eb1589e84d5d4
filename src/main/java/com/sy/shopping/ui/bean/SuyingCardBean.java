/*
 * Read-only holder of three card amounts (balance, money and total), each kept as a string.
 */
package com.sy.shopping.ui.bean;

public class SuyingCardBean {
    private String balance;
    private String money;
    private String total;

    public String getBalance() {
        return balance;
    }

    public String getMoney() {
        return money;
    }

    public String getTotal() {
        return total;
    }
}
