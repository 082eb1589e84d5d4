/*
 * A recharge record page: total is an int and list holds records with id, goods type, status,
 * total money and create date, all as strings.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

public class RechargeRecordBean {
    /**
     * total is an int, kept apart from each record's total_money text.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String goods_type;
        private String status;
        private String total_money;
        private String create_date;

        public String getId() {
            return id;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getStatus() {
            return status;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
