/*
 * Wraps one product's detail under a product key: ids, name, price, rating, a minimum buy count,
 * text and HTML descriptions, a collection flag and a list of detail images.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

public class JCShoppingDetailBean {
    private ProductBean product;

    public ProductBean getProduct() {
        return product;
    }

    public static class ProductBean {
        /**
         * productId is an int while skuId is text, so the two ids cannot be used in place of each
         * other.
         */
        private int productId;
        private String skuId;
        private String productName;
        private String promotePrice;
        private String positiveRate;
        /**
         * baseBuyNum is an int that reads 0 when the source omits it, the same as an explicit 0.
         */
        private int baseBuyNum;
        private String detail;
        private String htmlProduct;
        private int collection;
        private List<ImageBean> productDetailImages;

        public int getProductId() {
            return productId;
        }

        public String getSkuId() {
            return skuId;
        }

        public String getProductName() {
            return productName;
        }

        public String getPromotePrice() {
            return promotePrice;
        }

        public String getPositiveRate() {
            return positiveRate;
        }

        public int getBaseBuyNum() {
            return baseBuyNum;
        }

        public String getDetail() {
            return detail;
        }

        public String getHtmlProduct() {
            return htmlProduct;
        }

        public int getCollection() {
            return collection;
        }

        public List<ImageBean> getProductDetailImages() {
            return productDetailImages;
        }

        /**
         * Each image entry is an object holding one productImage string, so getting the strings
         * means mapping over the list.
         */
        public static class ImageBean {
            private String productImage;

            public String getProductImage() {
                return productImage;
            }
        }
    }
}
