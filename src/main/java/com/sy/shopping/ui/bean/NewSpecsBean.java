/*
 * Describes a product's spec choices: spec_list groups named options, each with items holding an
 * id and a name, while com_list and value_list are two plain string lists.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;
import java.util.List;

public class NewSpecsBean implements Serializable {
    private List<SpecListBean> spec_list;
    private List<String> com_list;
    private List<String> value_list;

    public List<SpecListBean> getSpec_list() {
        return spec_list;
    }

    public List<String> getCom_list() {
        return com_list;
    }

    public List<String> getValue_list() {
        return value_list;
    }

    /**
     * Every class in this tree implements Serializable, so the whole structure can be written as
     * one object graph as long as its lists are serializable implementations such as ArrayList.
     */
    public static class SpecListBean implements Serializable {
        private String name;
        private List<ItemsBean> items;

        public String getName() {
            return name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
