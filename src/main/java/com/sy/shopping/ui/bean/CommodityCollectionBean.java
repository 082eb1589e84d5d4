/*
 * Read only through getters. type is text, so the enterprise-shop check compares against "4" as a
 * string; price stays text too.
 */
package com.sy.shopping.ui.bean;

/**
 * A collected product; type "4" marks products of the enterprise shop.
 */
public class CommodityCollectionBean {
    private String sku;
    private String pid;
    private String type;
    private String name;
    private String pic;
    private String price;

    public String getSku() {
        return sku;
    }

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPrice() {
        return price;
    }
}
