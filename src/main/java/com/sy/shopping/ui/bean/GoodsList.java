/*
 * Maps a product list response: one products array whose entries give name, picture, price, a
 * second jd_price, the sku id and a type, all as strings.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

public class GoodsList {
    private List<ProductsBean> products;

    public List<ProductsBean> getProducts() {
        return products;
    }

    public static class ProductsBean {
        private String name;
        private String pic;
        /**
         * Both prices are text, so comparing or summing them needs parsing first.
         */
        private String price;
        private String jd_price;
        private String skuid;
        private String type;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getJd_price() {
            return jd_price;
        }

        public String getSkuid() {
            return skuid;
        }

        public String getType() {
            return type;
        }
    }
}
