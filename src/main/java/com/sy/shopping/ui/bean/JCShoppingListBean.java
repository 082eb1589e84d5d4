/*
 * One page of a product list: pages is a page count and list holds products with id, name, image
 * list, promote price and minimum buy count.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

public class JCShoppingListBean {
    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int productId;
        private String productName;
        /**
         * productImage here is a plain list of strings, unlike the nested image objects in
         * JCShoppingDetailBean.
         */
        private List<String> productImage;
        private String promotePrice;
        private int baseBuyNum;

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public List<String> getProductImage() {
            return productImage;
        }

        public String getPromotePrice() {
            return promotePrice;
        }

        public int getBaseBuyNum() {
            return baseBuyNum;
        }
    }
}
