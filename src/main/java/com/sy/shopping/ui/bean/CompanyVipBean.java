/*
 * Holds a single integer status value; as a primitive int it reads 0 when never set.
 */
package com.sy.shopping.ui.bean;

import java.io.Serializable;

public class CompanyVipBean implements Serializable {

    private int comvip_status;

    public int getComvip_status() {
        return comvip_status;
    }

    public void setComvip_status(int comvip_status) {
        this.comvip_status = comvip_status;
    }
}
