/*
 * Holds two string values, cart ids and a show type, as a plain mutable bean with no validation or
 * defaults.
 */
package com.sy.shopping.ui.bean;

public class CartIdBean {
    private String cartIds,showType;

    public String getCartIds() {
        return cartIds;
    }

    public void setCartIds(String cartIds) {
        this.cartIds = cartIds;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
