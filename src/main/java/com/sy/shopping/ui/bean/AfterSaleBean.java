/*
 * Carries one after-sale request with its product and history. All fields are strings or lists
 * read through getters, so the type and status codes are compared as text such as "1", not as
 * numbers.
 */
package com.sy.shopping.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An after-sale request: type "1" return, "2" exchange, "3" refund; status "1" to "7" is its step.
 */
public class AfterSaleBean {
    private String type;
    private String status;
    private String create_time;
    private String pay_money;
    /**
     * reason is a list and may hold several entries; it stays null when the reply omits it.
     */
    private List<String> reason;
    private String returnMessage;
    private String shopAddress;
    private String etype;
    /**
     * enum is a reserved word in Java and cannot name a field, so Gson maps the JSON key "enum"
     * onto enumX.
     */
    @SerializedName("enum")
    private String enumX;
    private ProductBean product;
    private List<HistoryBean> history;

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_money() {
        return pay_money;
    }

    public List<String> getReason() {
        return reason;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getEtype() {
        return etype;
    }

    public String getEnumX() {
        return enumX;
    }

    public ProductBean getProduct() {
        return product;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    /**
     * ProductBean keeps price and maxnum as text, so maxnum must be parsed before any numeric
     * comparison.
     */
    public static class ProductBean {
        private String name;
        private String pic;
        private String price;
        private String maxnum;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getMaxnum() {
            return maxnum;
        }
    }

    /**
     * HistoryBean keeps only the date of each history entry, as text.
     */
    public static class HistoryBean {
        private String date;

        public String getDate() {
            return date;
        }
    }
}
