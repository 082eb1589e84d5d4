/*
 * A package's detail: get_type and receive_status ints, not_exchange_sum and wQuota texts, a
 * package object with name and price, and a product list. Only ProductBean.key has a setter, so
 * key is the one value callers can change after mapping.
 */
package com.sy.shopping.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageDetail {
    private int get_type;
    private int receive_status;
    private String not_exchange_sum;
    private String wQuota;
    /**
     * package is a Java keyword, so SerializedName maps the package key onto packageX.
     */
    @SerializedName("package")
    private PackageBean packageX;
    private List<ProductBean> product;

    public int getGet_type() {
        return get_type;
    }

    public int getReceive_status() {
        return receive_status;
    }

    public String getNot_exchange_sum() {
        return not_exchange_sum;
    }

    /**
     * The getter is getwQuota with a lowercase w, matching the field wQuota as written.
     */
    public String getwQuota() {
        return wQuota;
    }

    public PackageBean getPackageX() {
        return packageX;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public static class PackageBean {
        private String name;
        private String price;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class ProductBean {
        private String pid;
        private String name;
        private String pic;
        /**
         * has_spec is text, not a boolean, so callers compare its value as a string.
         */
        private String has_spec;
        private String htmlProduct;
        private String key;

        public String getPid() {
            return pid;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getHas_spec() {
            return has_spec;
        }

        public String getHtmlProduct() {
            return htmlProduct;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
