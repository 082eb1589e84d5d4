package com.sy.shopping.ui.bean;

/**
 * A device the account logged in on; is_protect 1 means login protection is on; selected is the
 * choice on screen only.
 */
public class Equiptment {
    private String id;
    private String ename;
    private String time;
    private int is_protect;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getEname() {
        return ename;
    }

    public String getTime() {
        return time;
    }

    public int getIs_protect() {
        return is_protect;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
