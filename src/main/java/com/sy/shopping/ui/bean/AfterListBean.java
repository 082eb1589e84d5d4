/*
 * Models a paged after-sale list reply. pages lets a caller know when to stop loading, and data
 * holds the current page's records as DataBean entries, which are read only through getters.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * One page of after-sale records; pages is the page count.
 */
public class AfterListBean {
    private int pages;
    private List<DataBean> data;

    public int getPages() {
        return pages;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every DataBean field is kept as text, num and createTime included, so counts and times
     * arrive unparsed. saleType holds the code and typeName a name, and stepName names the current
     * step.
     */
    public static class DataBean {
        private String id;
        private String afterSaleNo;
        private String saleType;
        private String typeName;
        private String stepName;
        private String productName;
        private String pic;
        private String num;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getAfterSaleNo() {
            return afterSaleNo;
        }

        public String getSaleType() {
            return saleType;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getStepName() {
            return stepName;
        }

        public String getProductName() {
            return productName;
        }

        public String getPic() {
            return pic;
        }

        public String getNum() {
            return num;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
