/*
 * Read-only pair of an image URL and a price string for one specification.
 */
package com.sy.shopping.ui.bean;

public class SpecsINfo {
    private String img_url;
    private String price;

    public String getImg_url() {
        return img_url;
    }

    public String getPrice() {
        return price;
    }
}
