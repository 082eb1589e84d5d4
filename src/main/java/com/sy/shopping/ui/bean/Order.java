/*
 * A placed order's summary: order number, order price, receipt, quota and card amounts, plus a
 * product's sku, name and picture, all as strings with getters only.
 */
package com.sy.shopping.ui.bean;

public class Order {
    private String orderNum;
    private String order_price;
    private String receipt_amount;
    private String quota_amount;
    /**
     * card_amount is a separate amount text beside quota_amount and receipt_amount.
     */
    private String card_amount;
    private String sku;
    private String name;
    private String pic;

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrder_price() {
        return order_price;
    }

    public String getReceipt_amount() {
        return receipt_amount;
    }

    public String getQuota_amount() {
        return quota_amount;
    }

    public String getCard_amount() {
        return card_amount;
    }

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
