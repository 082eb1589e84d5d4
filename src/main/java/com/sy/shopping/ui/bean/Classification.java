/*
 * Models a category with an id, name, slid, picture and a nested list of TlBean entries, plus a
 * local checked flag. Both the outer class and TlBean are Serializable, so a whole category with
 * its entries can be serialized together.
 */
package com.sy.shopping.ui.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Classification implements Serializable {

    private String id;
    private String name;
    private String slid;
    private String pic;
    /**
     * Defaults to false on a new instance until setChecked is called; note the getter is isChecked
     * while the setter is setChecked.
     */
    private boolean isChecked;
    /**
     * Stays null when never set, so callers iterating it must check first.
     */
    private List<TlBean> tl;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlid() {
        return slid;
    }

    public void setSlid(String slid) {
        this.slid = slid;
    }


    public List<TlBean> getTl() {
        return tl;
    }

    public void setTl(List<TlBean> tl) {
        this.tl = tl;
    }

    public static class TlBean implements Serializable {
        private String tlid;
        /**
         * The Gson annotation maps the JSON key "name" onto this field, while its accessors are
         * named getNameX and setNameX; pic below follows the same pattern.
         */
        @SerializedName("name")
        private String name;
        @SerializedName("pic")
        private String pic;

        public String getTlid() {
            return tlid;
        }

        public void setTlid(String tlid) {
            this.tlid = tlid;
        }

        public String getNameX() {
            return name;
        }

        public void setNameX(String name) {
            this.name = name;
        }

        public String getPicX() {
            return pic;
        }

        public void setPicX(String pic) {
            this.pic = pic;
        }
    }
}
