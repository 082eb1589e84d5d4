/*
 * Shows the preview totals and lines read-only. totalPrice, productTotalPrice and freightFare are
 * strings, so checking their sum means parsing them first.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * The order preview of the procurement cart.
 */
public class EnterpriseCardSubmitBean {
    private String totalPrice;
    private String productTotalPrice;
    private String freightFare;
    private List<ItemBean> item;

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getProductTotalPrice() {
        return productTotalPrice;
    }

    public String getFreightFare() {
        return freightFare;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    /**
     * In ItemBean, productImage is a list, so showing one image means picking an entry and
     * guarding against a null or empty list. number and basketProductPrice are text.
     */
    public static class ItemBean {
        private String productId;
        private String productName;
        private List<String> productImage;
        private String basketProductPrice;
        private String number;

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public List<String> getProductImage() {
            return productImage;
        }

        public String getBasketProductPrice() {
            return basketProductPrice;
        }

        public String getNumber() {
            return number;
        }
    }
}
