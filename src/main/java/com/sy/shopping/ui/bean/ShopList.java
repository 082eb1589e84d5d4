/*
 * Read-only holder for one product entry: SKU, name, picture, price kept as text and an integer
 * type. It has no setters, so its values arrive only through reflection.
 */
package com.sy.shopping.ui.bean;

public class ShopList {
    private String sku;
    private String name;
    private String pic;
    private String price;
    private int type;

    public String getSku() {
        return sku;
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

    public int getType() {
        return type;
    }
}
