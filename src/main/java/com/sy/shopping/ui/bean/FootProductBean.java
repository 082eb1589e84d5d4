/*
 * Holds one page of browsing history, with list carrying this page's entries; both fields are read
 * through getters only.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * One page of browsed products; pages is the page count.
 */
public class FootProductBean {
    private int pages;
    private List<ListData> list;

    public int getPages() {
        return pages;
    }

    public List<ListData> getList() {
        return list;
    }

    /**
     * In ListData, type is an int that reads 0 when absent, while sku, pid and price are text. pic
     * is a list of image strings, so showing one picture means picking an entry and guarding
     * against a null or empty list.
     */
    public static class ListData {
        private String sku;
        private String pid;
        private int type;
        private String name;
        private List<String> pic;
        private String price;

        public String getSku() {
            return sku;
        }

        public String getPid() {
            return pid;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public List<String> getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }
    }
}
