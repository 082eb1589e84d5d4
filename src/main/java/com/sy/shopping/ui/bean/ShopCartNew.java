/*
 * Cart data arranged as one shop with its product lines, used as a list of such groups. The static
 * factory single builds a one-group, one-line list of the same shape from plain values. Shop and
 * line expose setters for selection, quantity, freight and invoice fields, so callers can change
 * them while the data is in use.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShopCartNew implements Serializable {
    private ShopsBean shops;
    private List<ProductBean> product;

    public ShopsBean getShops() {
        return shops;
    }

    public void setShops(ShopsBean shops) {
        this.shops = shops;
    }

    public List<ProductBean> getProduct() {
        return product;
    }

    public void setProduct(List<ProductBean> product) {
        this.product = product;
    }

    /**
     * One product bought now, in the cart's shape: a list of one shop holding one line.
     */
    public static ArrayList<ShopCartNew> single(String sid, String sname, String pid, String skuId,
                                                String name, String pic, double price, int num, String specifications) {
        // Example: skuId 100, specifications null and num 2 give the id 100::2; with
        // specifications red it is 100:red:2. A null skuId appears as the text null.
        ProductBean line = new ProductBean();
        // No cart line stands behind it: the id names the sku, spec key and quantity instead.
        line.id = skuId + ":" + (specifications == null ? "" : specifications) + ":" + num;
        // The outer class may set these private fields directly because Java lets an enclosing
        // class reach the private members of its nested classes.
        line.pid = pid;
        line.sid = sid;
        line.skuId = skuId;
        line.name = name;
        line.pic = pic;
        // price is a double here, unlike the string prices in the other beans, and no rounding is
        // applied.
        line.price = price;
        line.num = num;
        line.specifications = specifications;
        // The line gets ischeck 1, while the shop group's ischeck, shopType and freightInShop stay
        // at their defaults of 0, null and null.
        line.ischeck = 1;
        ShopCartNew cell = new ShopCartNew();
        cell.shops = new ShopsBean();
        cell.shops.sid = sid;
        cell.shops.sname = sname;
        // Collections.singletonList is immutable, so it is copied into an ArrayList that callers
        // can add to or remove from.
        cell.product = new ArrayList<>(Collections.singletonList(line));
        // The outer list is copied the same way; both levels are ArrayLists of Serializable types,
        // so the result can be serialized whole.
        return new ArrayList<>(Collections.singletonList(cell));
    }

    public static class ShopsBean implements Serializable {
        private String sid;
        private String sname;
        private String shopType;
        private int ischeck;
        /**
         * freightInShop is a boxed Double that stays null until a caller sets it, and unboxing it
         * while null throws NullPointerException.
         */
        private Double freightInShop;

        public String getSid() {
            return sid;
        }

        public String getSname() {
            return sname;
        }

        public String getShopType() {
            return shopType;
        }

        public int getIscheck() {
            return ischeck;
        }

        public void setIscheck(int ischeck) {
            this.ischeck = ischeck;
        }

        public Double getFreightInShop() {
            return freightInShop;
        }

        public void setFreightInShop(Double freightInShop) {
            this.freightInShop = freightInShop;
        }
    }

    public static class ProductBean implements Serializable {
        private String id;
        private String pid;
        private String sid;
        private String skuId;
        private String name;
        private String pic;
        private double price;
        private int num;
        private String specifications;
        private String shoptype;
        private String companyPrice;
        private int ischeck;
        /**
         * The four invoice fields start as false, 0, null and null and have setters so callers can
         * fill them per line.
         */
        private boolean needFapiao;
        private int typeFapiao;
        private String contentFapiao;
        private String codeFapiao;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getSid() {
            return sid;
        }

        public String getSkuId() {
            return skuId;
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

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getSpecifications() {
            return specifications;
        }

        public String getShoptype() {
            return shoptype;
        }

        public String getCompanyPrice() {
            return companyPrice;
        }

        public int getIscheck() {
            return ischeck;
        }

        public void setIscheck(int ischeck) {
            this.ischeck = ischeck;
        }

        public boolean isNeedFapiao() {
            return needFapiao;
        }

        public void setNeedFapiao(boolean needFapiao) {
            this.needFapiao = needFapiao;
        }

        public int getTypeFapiao() {
            return typeFapiao;
        }

        public void setTypeFapiao(int typeFapiao) {
            this.typeFapiao = typeFapiao;
        }

        public String getContentFapiao() {
            return contentFapiao;
        }

        public void setContentFapiao(String contentFapiao) {
            this.contentFapiao = contentFapiao;
        }

        public String getCodeFapiao() {
            return codeFapiao;
        }

        public void setCodeFapiao(String codeFapiao) {
            this.codeFapiao = codeFapiao;
        }
    }
}
