/*
 * Holds five price amounts, card, quota, receipt, product and freight, as boxed Double values with
 * plain accessors.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;

public class OrderPriceBean implements Serializable{

    /**
     * Boxed Double rather than double, so an unset field is null instead of 0.0; unboxing it in
     * arithmetic, such as getFreight() + 1, throws NullPointerException. Being binary doubles,
     * sums like 0.1 + 0.2 give 0.30000000000000004 rather than exactly 0.3.
     */
    private Double card_price;
    private Double quota_price;
    private Double receipt_price;
    private Double product_price;
    private Double freight;

    public Double getCard_price() {
        return card_price;
    }

    public void setCard_price(Double card_price) {
        this.card_price = card_price;
    }

    public Double getQuota_price() {
        return quota_price;
    }

    public void setQuota_price(Double quota_price) {
        this.quota_price = quota_price;
    }

    public Double getReceipt_price() {
        return receipt_price;
    }

    public void setReceipt_price(Double receipt_price) {
        this.receipt_price = receipt_price;
    }

    public Double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(Double product_price) {
        this.product_price = product_price;
    }

    public Double getFreight() {
        return freight;
    }

    public void setFreight(Double freight) {
        this.freight = freight;
    }
}
