/*
 * Carries the header of one procurement order with its item lines, all read through getters.
 * status is the only int at the top level and reads 0 when absent. The fees, logisticsType and
 * jcOnlyShop are text, so they must be parsed or compared as strings.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * A procurement order.
 */
public class EnterpriseOrderDetailsBean {
    private String orderNum;
    private int status;
    private String createTime;
    private String addressName;
    private String phone;
    private String address;
    private String logisticsType;
    /**
     * totalFee and orderFee are separate amounts; read each through its own getter rather than
     * deriving one from the other.
     */
    private String totalFee;
    private String orderFee;
    private String jcOnlyShop;
    private List<OrderItemListBean> orderItemList;

    public String getOrderNum() {
        return orderNum;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getAddressName() {
        return addressName;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLogisticsType() {
        return logisticsType;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public String getJcOnlyShop() {
        return jcOnlyShop;
    }

    public List<OrderItemListBean> getOrderItemList() {
        return orderItemList;
    }

    /**
     * In OrderItemListBean, productImage is a list of image strings and may be null or empty.
     * productPrice and productNum are text, so a line total needs both parsed: "2.50" and "4" give
     * 10.0.
     */
    public static class OrderItemListBean {
        private String productId;
        private String productName;
        private List<String> productImage;
        private String productPrice;
        private String productNum;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public List<String> getProductImage() {
            return productImage;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public String getProductNum() {
            return productNum;
        }
    }
}
