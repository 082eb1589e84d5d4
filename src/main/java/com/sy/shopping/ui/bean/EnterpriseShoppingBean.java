/*
 * Each cart line keeps basketDetailId, productId and the price as text. Only number and checked
 * can be changed.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * The procurement cart; checked is the selection on screen only.
 */
public class EnterpriseShoppingBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String basketDetailId;
        private String productId;
        private String productName;
        private List<String> productImage;
        private String basketProductPrice;
        private String number;
        private boolean checked;

        public String getBasketDetailId() {
            return basketDetailId;
        }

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

        /**
         * Stores the new count as text, so callers format it themselves; 3 becomes "3".
         */
        public void setNumber(String number) {
            this.number = number;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * checked defaults to false, so every line starts unselected until code calls this.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
