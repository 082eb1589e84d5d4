// Stand-in for AMap's DistrictSearchQuery: the name, adcode or citycode to look up.
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    /** The data file holds no boundaries, so none are returned either way. */
    public void setShowBoundary(boolean showBoundary) {
    }
}
