/*
 * Cart contents as returned: a wquota text, a pay_price text, a message and goods lines. Each line
 * holds ids, name, picture, price, quantity and specification texts, plus int stock_num and
 * stock_status.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

public class ShopCartBean {
    private String wquota;
    private String pay_price;
    private String msg;
    /**
     * goodslist is null rather than empty when the key is absent, so iterate it only after a null
     * check.
     */
    private List<GoodslistBean> goodslist;

    public String getWquota() {
        return wquota;
    }

    public String getPay_price() {
        return pay_price;
    }

    public String getMsg() {
        return msg;
    }

    public List<GoodslistBean> getGoodslist() {
        return goodslist;
    }

    public static class GoodslistBean {
        private String id;
        private String sid;
        private String tid;
        private String skuid;
        private String name;
        private String pic;
        private String price;
        /**
         * num is text while stock_num is an int, so checking a quantity against stock means
         * parsing num first.
         */
        private String num;
        private String specifications;
        private String specv;
        private int stock_num;
        private int stock_status;

        public String getId() {
            return id;
        }

        public String getSid() {
            return sid;
        }

        public String getTid() {
            return tid;
        }

        public String getSkuid() {
            return skuid;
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

        public String getNum() {
            return num;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getSpecv() {
            return specv;
        }

        public int getStock_num() {
            return stock_num;
        }

        public int getStock_status() {
            return stock_status;
        }
    }
}
