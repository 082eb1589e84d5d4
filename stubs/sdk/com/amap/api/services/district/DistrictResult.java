// Stand-in for AMap's DistrictResult: the districts found and the search's status.
package com.amap.api.services.district;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;

public final class DistrictResult {
    private final ArrayList<DistrictItem> district;
    private final AMapException exception;

    DistrictResult(ArrayList<DistrictItem> district, AMapException exception) {
        this.district = district;
        this.exception = exception;
    }

    public ArrayList<DistrictItem> getDistrict() {
        return district;
    }

    /** Error code CODE_AMAP_SUCCESS when the search succeeded. */
    public AMapException getAMapException() {
        return exception;
    }
}
