/*
 * Implements Serializable, so it can be written out whole; id, name and pic are text read through
 * getters.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;

/**
 * A category of a home tab.
 */
public class ClassBean implements Serializable {
    private String id;
    private String name;
    private String pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
