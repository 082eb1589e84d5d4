/*
 * Payment breakdown wrapped in a data object: order number, order price, total amount, activity
 * money, receipt amount and quota amount, all as strings.
 */
package com.sy.shopping.ui.bean;

public class NeedPayMore {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String ordernum;
        private String order_price;
        private String total_amount;
        private String activity_money;
        private String receipt_amount;
        /**
         * Every amount is text, so a caller that adds or compares them must parse each one and
         * handle null when a key is absent.
         */
        private String quota_amount;

        public String getOrdernum() {
            return ordernum;
        }

        public String getOrder_price() {
            return order_price;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getActivity_money() {
            return activity_money;
        }

        public String getReceipt_amount() {
            return receipt_amount;
        }

        public String getQuota_amount() {
            return quota_amount;
        }
    }
}
