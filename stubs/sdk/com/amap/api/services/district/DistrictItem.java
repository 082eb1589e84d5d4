// Stand-in for AMap's DistrictItem: a city or district with its centre and next-level districts.
package com.amap.api.services.district;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public final class DistrictItem {
    private final String name;
    private final String adcode;
    private final LatLonPoint center;
    /**
     * Carries no level, citycode or boundary, which the SDK's items also hold.
     */
    private final List<DistrictItem> subDistrict = new ArrayList<>();

    DistrictItem(String name, String adcode, double[] center) {
        this.name = name;
        this.adcode = adcode;
        this.center = new LatLonPoint(center[0], center[1]);
    }

    public String getName() {
        return name;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getCenter() {
        return center;
    }

    public List<DistrictItem> getSubDistrict() {
        return subDistrict;
    }
}
