/*
 * Wraps the categories in list; each entry's type is named OrderBean, yet it holds a category's
 * id, name and categoryImage as text.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * The procurement categories.
 */
public class EnterpriseCollectionClassBean {
    private List<OrderBean> list;

    public List<OrderBean> getList() {
        return list;
    }

    public static class OrderBean {
        private String id;
        private String name;
        private String categoryImage;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCategoryImage() {
            return categoryImage;
        }
    }
}
