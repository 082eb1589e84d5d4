/*
 * Models the cart reply as a list of groups, and each group holds its own product list, so reading
 * every product takes two nested loops: first over list, then over product. The amounts wquota,
 * restPrice, restEdu and pay_price are strings and need parsing before any comparison. Everything
 * is read only through getters.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * The welfare cart checked against the allowance: amounts as text, products grouped in list.
 */
public class CartDaoBean {
    private String wquota;
    private String restPrice;
    private String restEdu;
    private String pay_price;
    private List<ListBean> list;

    public String getWquota() {
        return wquota;
    }

    public String getRestPrice() {
        return restPrice;
    }

    public String getRestEdu() {
        return restEdu;
    }

    public String getPay_price() {
        return pay_price;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * ListBean wraps one group; if the group was sent without a product list, product stays null.
     */
    public static class ListBean {
        private List<ProductBean> product;

        public List<ProductBean> getProduct() {
            return product;
        }

        /**
         * ProductBean mixes text and numbers. stock_num is the only int field and defaults to 0
         * when absent, while num, price and stock_status are strings.
         */
        public static class ProductBean {
            private String id;
            /**
             * id, skuId and tid are three separate identifiers; keep them apart when passing a
             * product on.
             */
            private String skuId;
            private String tid;
            private String name;
            private String pic;
            private String price;
            private String num;
            private String specifications;
            private String specv;
            private int stock_num;
            private String stock_status;

            public String getId() {
                return id;
            }

            public String getSkuId() {
                return skuId;
            }

            public String getTid() {
                return tid;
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

            public String getStock_status() {
                return stock_status;
            }
        }
    }
}
