/*
 * Holds three string values named mall, unity and rsb; unlike most beans here it is not
 * Serializable, so Java serialization of it fails.
 */
package com.sy.shopping.ui.bean;

public class ServiceTel{
    private String mall,unity,rsb;

    public String getMall() {
        return mall;
    }

    public void setMall(String mall) {
        this.mall = mall;
    }

    public String getRsb() {
        return rsb;
    }

    public void setRsb(String rsb) {
        this.rsb = rsb;
    }

    public String getUnity() {
        return unity;
    }

    public void setUnity(String unity) {
        this.unity = unity;
    }
}
