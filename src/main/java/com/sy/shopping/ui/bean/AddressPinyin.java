package com.sy.shopping.ui.bean;

import com.sy.shopping.widget.address.IndexBar.bean.BaseIndexPinyinBean;

/**
 * One region of a level (province, city, district or street): its id and name; the name is the
 * index-bar target.
 */
public class AddressPinyin extends BaseIndexPinyinBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getTarget() {
        return name;
    }
}
