/*
 * Carries one welfare activity screen: header fields, the allowance, and either package entries or
 * goods entries. Package lists use the string amounts money, exchange_sum and not_exchange_sum,
 * while the goods list uses the doubles total, coast and balance. coast, balance and each
 * GoodsBean price have setters, so code can recompute spending and the remainder as goods change.
 * Nothing in the bean keeps these values consistent, so whoever updates one must update the
 * others.
 */
package com.sy.shopping.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The packages or goods of a welfare activity with its allowance: money, exchange_sum and
 * not_exchange_sum for package lists, total, coast and balance for the goods list.
 */
public class CompanyWeal {
    private String corporate_name;
    private String background_pic;
    private String msg;
    /**
     * get_type, shopcart_type, allowStatus and goodsTotal are ints and default to 0 when the
     * source omits them.
     */
    private int get_type;
    private int shopcart_type;
    private int allowStatus;
    private int goodsTotal;
    private String money;
    private String exchange_sum;
    private String not_exchange_sum;
    /**
     * Doubles carry binary rounding: 0.1 + 0.2 gives 0.30000000000000004, so round before
     * displaying or comparing money.
     */
    private double total;
    private double coast;
    private double balance;
    /**
     * package is a Java reserved word, so Gson maps the JSON key "package" onto packageX.
     */
    @SerializedName("package")
    private List<PackageBean> packageX;
    private List<GoodsBean> goods;

    public String getCorporate_name() {
        return corporate_name;
    }

    public String getBackground_pic() {
        return background_pic;
    }

    public String getMsg() {
        return msg;
    }

    public int getGet_type() {
        return get_type;
    }

    public int getShopcart_type() {
        return shopcart_type;
    }

    public int getAllowStatus() {
        return allowStatus;
    }

    public int getGoodsTotal() {
        return goodsTotal;
    }

    public String getMoney() {
        return money;
    }

    public String getExchange_sum() {
        return exchange_sum;
    }

    public String getNot_exchange_sum() {
        return not_exchange_sum;
    }

    public double getTotal() {
        return total;
    }

    public double getCoast() {
        return coast;
    }

    public void setCoast(double coast) {
        this.coast = coast;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public List<PackageBean> getPackageX() {
        return packageX;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    /**
     * In PackageBean, type and status are ints that read 0 when absent, while id stays text.
     */
    public static class PackageBean {
        private String id;
        private String name;
        private String pic;
        private int type;
        private int status;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * In GoodsBean, price is a double and number an int, so price * number gives a double
     * directly, e.g. 12.5 * 3 = 37.5. hasSpec is text, not a boolean.
     */
    public static class GoodsBean {
        private String pid;
        private String sid;
        private String skuid;
        private String name;
        private String pic;
        private double price;
        private int number;
        private String hasSpec;
        private String specifications;
        private String htmlProduct;

        public String getPid() {
            return pid;
        }

        public String getSid() {
            return sid;
        }

        public String getSkuid() {
            return skuid;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public double getPrice() {
            return price;
        }

        /**
         * The only setter on a goods entry; changing price here does not touch the parent's total,
         * coast or balance.
         */
        public void setPrice(double price) {
            this.price = price;
        }

        public int getNumber() {
            return number;
        }

        public String getHasSpec() {
            return hasSpec;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getHtmlProduct() {
            return htmlProduct;
        }
    }
}
