/*
 * Holds one activity page as read-only values: every field is private and has only a getter, and
 * there are no setters. Any field left out by the source stays null, lists included, so check
 * before reading.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * An activity page: its title, top picture, carousel pictures, the two tiles, three featured
 * goods, the goods list below them and that list's button image.
 */
public class AdvInfo {
    private String title;
    private String pic;
    private List<String> banner;
    /**
     * two_block, three_block and four_block all use FourBlockBean as their element type, so a tile
     * and a featured good carry the same four fields.
     */
    private List<FourBlockBean> two_block;
    private List<FourBlockBean> three_block;
    private List<FourBlockBean> four_block;
    private String btn_bg;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public List<String> getBanner() {
        return banner;
    }

    public List<FourBlockBean> getTwo_block() {
        return two_block;
    }

    public List<FourBlockBean> getThree_block() {
        return three_block;
    }

    public List<FourBlockBean> getFour_block() {
        return four_block;
    }

    public String getBtn_bg() {
        return btn_bg;
    }

    /**
     * FourBlockBean keeps sku and price as text, so any arithmetic on price must parse it first.
     */
    public static class FourBlockBean {
        private String sku;
        private String title;
        private String pic;
        private String price;

        public String getSku() {
            return sku;
        }

        public String getTitle() {
            return title;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }
    }
}
