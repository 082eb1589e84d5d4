/*
 * Package list with a shopcart_type int, picture, corporate name, coast and money texts, a
 * message, and a package array of entries with id, name, picture and an int type.
 */
package com.sy.shopping.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackageDetail2 {
    private int shopcart_type;
    private String pic;
    private String corporate_name;
    private String coast;
    private String money;
    private String msg;
    /**
     * Here the package key maps to a list, unlike the single package object in PackageDetail, so
     * the two classes cannot read the same source shape.
     */
    @SerializedName("package")
    private List<PackageBean> packageX;

    public int getShopcart_type() {
        return shopcart_type;
    }

    public String getPic() {
        return pic;
    }

    public String getCorporate_name() {
        return corporate_name;
    }

    public String getCoast() {
        return coast;
    }

    public String getMoney() {
        return money;
    }

    public String getMsg() {
        return msg;
    }

    public List<PackageBean> getPackageX() {
        return packageX;
    }

    public static class PackageBean {
        private String id;
        private String name;
        private String pic;
        private int type;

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
    }
}
