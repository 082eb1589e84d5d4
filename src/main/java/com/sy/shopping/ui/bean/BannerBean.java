/*
 * Groups the two banner lists with the notice lines. Each banner entry is a BannerChildBean, and
 * msg is a plain array rather than a list, so its length is fixed once it is read.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * The home banners (top and bottom) and the scrolling notice lines.
 */
public class BannerBean {
    private List<BannerChildBean> bannerTop;
    private List<BannerChildBean> bannerBottom;
    private String[] msg;

    public List<BannerChildBean> getBannerTop() {
        return bannerTop;
    }

    public List<BannerChildBean> getBannerBottom() {
        return bannerBottom;
    }

    public String[] getMsg() {
        return msg;
    }

    /**
     * In BannerChildBean, type is the only int field and reads 0 when absent. The rest, id and
     * link_type included, are text, and images is a single string per entry.
     */
    public static class BannerChildBean {
        private String id;
        private String title;
        private String images;
        private String link_url;
        private String link_type;
        private int type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImages() {
            return images;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getLink_type() {
            return link_type;
        }

        public int getType() {
            return type;
        }
    }
}
