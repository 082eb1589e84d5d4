/*
 * A product page response grouping the product itself, receipt data with id, region and address,
 * and an evaluation. Only the nested ProductBean implements Serializable; the outer class and the
 * other two nested classes do not. Several product fields carry an X suffix in Java but keep their
 * plain key names through SerializedName.
 */
package com.sy.shopping.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Product {
    private ProductBean product;
    private ReceiptDataBean receipt_data;
    private EvaluatesBean evaluates;

    public ProductBean getProduct() {
        return product;
    }

    public ReceiptDataBean getReceipt_data() {
        return receipt_data;
    }

    public EvaluatesBean getEvaluates() {
        return evaluates;
    }

    public static class ProductBean implements Serializable {
        private String pid;
        private String sid;
        private String sname;
        /**
         * SerializedName maps the plain keys sku, name, price, jd_price and evaluate onto the
         * X-suffixed fields, so renaming a field keeps the mapping while changing the annotation
         * value changes which key is read.
         */
        @SerializedName("sku")
        private String skuX;
        @SerializedName("name")
        private String nameX;
        @SerializedName("price")
        private String priceX;
        @SerializedName("jd_price")
        private String jd_priceX;
        @SerializedName("evaluate")
        private String evaluateX;
        /**
         * type through collection are ints that read 0 when absent, so an omitted flag looks the
         * same as an explicit 0.
         */
        private int type;
        private int state;
        private int saleState;
        private int stock_status;
        private int is7ToReturn;
        private int collection;
        private String htmlProduct;
        private String introduction;
        /**
         * skuBanner is a list of strings and is null when the key is absent.
         */
        private List<String> skuBanner;

        public String getPid() {
            return pid;
        }

        public String getSid() {
            return sid;
        }

        public String getSname() {
            return sname;
        }

        public String getSkuX() {
            return skuX;
        }

        public String getNameX() {
            return nameX;
        }

        public String getPriceX() {
            return priceX;
        }

        public String getJd_priceX() {
            return jd_priceX;
        }

        public String getEvaluateX() {
            return evaluateX;
        }

        public int getType() {
            return type;
        }

        public int getState() {
            return state;
        }

        public int getSaleState() {
            return saleState;
        }

        public int getStock_status() {
            return stock_status;
        }

        public int getIs7ToReturn() {
            return is7ToReturn;
        }

        public int getCollection() {
            return collection;
        }

        public String getHtmlProduct() {
            return htmlProduct;
        }

        public String getIntroduction() {
            return introduction;
        }

        public List<String> getSkuBanner() {
            return skuBanner;
        }
    }

    /**
     * Not Serializable, unlike ProductBean, so Java serialization of this object throws
     * NotSerializableException.
     */
    public static class ReceiptDataBean {
        private String id;
        private String region;
        private String address;

        public String getId() {
            return id;
        }

        public String getRegion() {
            return region;
        }

        public String getAddress() {
            return address;
        }
    }

    public static class EvaluatesBean {
        private String id;
        private String name;
        private String head;
        /**
         * star is text, so a rating must be parsed before use as a number.
         */
        private String star;
        private String time;
        private String content;
        /**
         * pic is typed Object, so Gson stores whatever JSON it finds: a string, a number as
         * Double, a list or a map; callers must check the runtime type before casting.
         */
        private Object pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getStar() {
            return star;
        }

        public String getTime() {
            return time;
        }

        public String getContent() {
            return content;
        }

        public Object getPic() {
            return pic;
        }
    }
}
