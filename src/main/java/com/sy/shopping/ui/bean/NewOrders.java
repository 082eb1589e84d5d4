/*
 * One page of the order list: pages gives the page count and data holds orders, each with its own
 * list of item lines. Order ids, type, status and fee are strings, while showMoney is an int, so
 * checks on it compare numbers rather than text.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

public class NewOrders {
    private int pages;
    private List<DataBean> data;

    public int getPages() {
        return pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private String orderNum;
        private String type;
        private String status;
        private String active;
        private String sName;
        private String jcOnlyShop;
        private String orderFee;
        /**
         * showMoney reads 0 when the source omits it, the same as an explicit 0.
         */
        private int showMoney;
        /**
         * orderItemList is null, not empty, when the key is absent, so callers iterating it must
         * check for null first.
         */
        private List<OrderItemListBean> orderItemList;

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }

        public String getActive() {
            return active;
        }

        public String getSName() {
            return sName;
        }

        public String getJcOnlyShop() {
            return jcOnlyShop;
        }

        public String getOrderFee() {
            return orderFee;
        }

        public int getShowMoney() {
            return showMoney;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        /**
         * Each item line carries product id, name, one image, specification text, price and
         * quantity as strings, plus after_status for that line.
         */
        public static class OrderItemListBean {
            private String pid;
            private String productName;
            private String productImage;
            private String specifications;
            private String price;
            /**
             * num is text, so multiplying price by quantity requires parsing both.
             */
            private String num;
            private String after_status;

            public String getPid() {
                return pid;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductImage() {
                return productImage;
            }

            public String getSpecifications() {
                return specifications;
            }

            public String getPrice() {
                return price;
            }

            public String getNum() {
                return num;
            }

            public String getAfter_status() {
                return after_status;
            }
        }
    }
}
