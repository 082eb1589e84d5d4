/*
 * allow_status is an int that reads 0 when absent, so only the exact value 2 means received. The
 * products are read-only entries of id, name and pic.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * A package and its products; allow_status 2 means it was already received.
 */
public class DetailBean {
    private int allow_status;
    private List<ProductBean> product;

    public int getAllow_status() {
        return allow_status;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public static class ProductBean {
        private String id;
        private String name;
        private String pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
