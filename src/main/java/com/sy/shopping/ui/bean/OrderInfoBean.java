/*
 * Full information for one order: numbers, type and status, time, recipient name, mobile and
 * address, delivery and payment types, the money breakdown and the shop name, with a product list
 * of lines. It and its line class implement Serializable, so it can travel as one serialized
 * object. Every amount is text except show_money, which is an int.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean implements Serializable {
    /**
     * With field-name mapping the source key must be fOrderNum exactly as spelled, since no
     * SerializedName renames it.
     */
    private String fOrderNum;
    private String orderNum;
    private String type;
    private String status;
    private String active;
    private String time;
    private String name;
    private String mobile;
    private String address;
    private String etype;
    private String paytype;
    /**
     * total, freight, wquota, card_amount and payMoney are separate strings, and nothing here
     * checks that they add up.
     */
    private String total;
    private String freight;
    private String wquota;
    private String card_amount;
    private String payMoney;
    /**
     * show_money reads 0 when the source omits it.
     */
    private int show_money;
    private String shopName;
    private List<ProductBean> product;

    public String getFOrderNum() {
        return fOrderNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getActive() {
        return active;
    }

    public String getTime() {
        return time;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getEtype() {
        return etype;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getTotal() {
        return total;
    }

    public String getFreight() {
        return freight;
    }

    public String getWquota() {
        return wquota;
    }

    public String getCard_amount() {
        return card_amount;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public int getShow_money() {
        return show_money;
    }

    public String getShopName() {
        return shopName;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    /**
     * Each line holds product, sku, shop and wz_orderid ids, name, picture, price, quantity, two
     * specification strings and an after field, all as text.
     */
    public static class ProductBean implements Serializable {
        private String pid;
        private String skuid;
        private String sid;
        private String wz_orderid;
        private String name;
        private String pic;
        private String price;
        private String num;
        private String specifications;
        private String specv;
        /**
         * after is kept as raw text; this class does not interpret it.
         */
        private String after;

        public String getPid() {
            return pid;
        }

        public String getSkuid() {
            return skuid;
        }

        public String getSid() {
            return sid;
        }

        public String getWz_orderid() {
            return wz_orderid;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getSpecv() {
            return specv;
        }

        public String getAfter() {
            return after;
        }
    }
}
