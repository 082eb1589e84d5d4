/*
 * Holds one exchange record together with the products it covers. type is text and status is an
 * int, so type is compared as a string such as "1" and status as a number.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * An exchange record: type "1" counts uses, other types an amount; status 1 awaits receipt.
 */
public class ChangeRecordBean {
    private String name;
    private String time;
    private String type;
    private String exchange_sum;
    /**
     * Both exchange_sum and countnum are kept, and the type code decides which of them is the
     * figure to show.
     */
    private String countnum;
    private String ordernum;
    private int status;
    private List<ProductBean> product;

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getExchange_sum() {
        return exchange_sum;
    }

    public String getCountnum() {
        return countnum;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public int getStatus() {
        return status;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    /**
     * ProductBean repeats ordernum at product level, so each product carries an order number
     * alongside the record's own.
     */
    public static class ProductBean {
        private String id;
        private String ordernum;
        private String name;
        private String pic;
        private String specifications;

        public String getId() {
            return id;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getSpecifications() {
            return specifications;
        }
    }
}
