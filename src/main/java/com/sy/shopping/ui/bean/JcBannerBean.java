/*
 * A banner entry with title, images text and a link_url, where link_type is a boolean read through
 * isLink_type.
 */
package com.sy.shopping.ui.bean;

public class JcBannerBean {
    private String title;
    private String images;
    private String link_url;
    private boolean link_type;

    public String getTitle() {
        return title;
    }

    public String getImages() {
        return images;
    }

    public String getLink_url() {
        return link_url;
    }

    public boolean isLink_type() {
        return link_type;
    }
}
