/*
 * Read-only result of an update check: a download URL and an integer is_force flag.
 */
package com.sy.shopping.ui.bean;

public class Version {
    private String url;
    private int is_force;

    public String getUrl() {
        return url;
    }

    public int getIs_force() {
        return is_force;
    }
}
