/*
 * Holds a welfare-bean statement as one object: a balance text plus two lists whose rows share one
 * row type. There are no setters or constructors, so values arrive only through reflective mapping
 * such as Gson. A key absent from the source leaves a String field null and an int field 0.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

/**
 * The welfare-bean records: sum is the balance, wquota_detail the grants, wquota_use the uses.
 */
public class Fulidou {
    private String sum;
    private List<FulidouBean> wquota_detail;
    private List<FulidouBean> wquota_use;

    public String getSum() {
        return sum;
    }

    public List<FulidouBean> getWquota_detail() {
        return wquota_detail;
    }

    public List<FulidouBean> getWquota_use() {
        return wquota_use;
    }

    /**
     * Both lists use this row type, so every row has every field, and any field the source omits
     * for a row stays null, or 0 for type.
     */
    public static class FulidouBean {
        private int type;
        private String time;
        private String date;
        /**
         * Amounts and counts here are kept as text, so callers must parse them before doing
         * arithmetic.
         */
        private String num;
        private String quota;
        private String usequota;
        private String balance;
        private String ordernum;
        private String type_name;
        private String order_no;
        private String order_type;
        private String corporate_name;
        private String end_time;

        public int getType() {
            return type;
        }

        public String getTime() {
            return time;
        }

        public String getDate() {
            return date;
        }

        public String getNum() {
            return num;
        }

        public String getQuota() {
            return quota;
        }

        public String getUsequota() {
            return usequota;
        }

        public String getBalance() {
            return balance;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getType_name() {
            return type_name;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getCorporate_name() {
            return corporate_name;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
