/*
 * One page of search results: pages is the page count and data holds hits with sku id, name,
 * image, price text and an int type.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

public class SearchTotalBean {
    private int pages;
    private List<DataBean> data;

    public int getPages() {
        return pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String skuId;
        private String name;
        private String image;
        private String price;
        /**
         * type reads 0 when the source omits it.
         */
        private int type;

        public String getSkuId() {
            return skuId;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }
    }
}
