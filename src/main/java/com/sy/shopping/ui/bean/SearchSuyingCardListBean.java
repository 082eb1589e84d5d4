/*
 * One card entry: id, name, card number, total, balance, an expire_card text and an end date, all
 * strings with getters only.
 */
package com.sy.shopping.ui.bean;

public class SearchSuyingCardListBean {
    private String id;
    private String name;
    private String card_num;
    private String total;
    private String balance;
    /**
     * expire_card and end_date are separate texts, and neither is parsed here.
     */
    private String expire_card;
    private String end_date;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCard_num() {
        return card_num;
    }

    public String getTotal() {
        return total;
    }

    public String getBalance() {
        return balance;
    }

    public String getExpire_card() {
        return expire_card;
    }

    public String getEnd_date() {
        return end_date;
    }
}
