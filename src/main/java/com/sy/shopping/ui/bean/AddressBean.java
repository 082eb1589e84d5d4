package com.sy.shopping.ui.bean;

import java.io.Serializable;

/**
 * A delivery address. id is the address id, isdefault 1 marks the default one, region is the
 * province-to-street text and address the detail line; jd_* are the four region ids.
 */
public class AddressBean implements Serializable {
    private String id;
    private String name;
    private String mobile;
    private String region;
    private String address;
    private int isdefault;
    private int jd_province;
    private int jd_city;
    private int jd_county;
    private int jd_town;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegion() {
        return region;
    }

    public String getAddress() {
        return address;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public int getJd_province() {
        return jd_province;
    }

    public int getJd_city() {
        return jd_city;
    }

    public int getJd_county() {
        return jd_county;
    }

    public int getJd_town() {
        return jd_town;
    }
}
