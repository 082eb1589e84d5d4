/*
 * A mutable holder for one key string, with getter and setter.
 */
package com.sy.shopping.ui.bean;

public class SearchKey {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
