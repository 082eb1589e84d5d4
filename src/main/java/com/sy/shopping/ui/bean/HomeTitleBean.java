/*
 * A titled section with a numeric sortid and a list of ClassBean entries, exposed only through
 * getters.
 */
package com.sy.shopping.ui.bean;

import java.util.List;

public class HomeTitleBean {
    private int sortid;
    private String name;
    private List<ClassBean> classArr;

    public int getSortid() {
        return sortid;
    }

    public String getName() {
        return name;
    }

    public List<ClassBean> getClassArr() {
        return classArr;
    }
}
