// Stand-in for AMap's DistrictSearch: instead of AMap's server it looks the keyword up among the
// cities and districts of amap-pois.json (a city comes with its districts, one level down, as
// the SDK's default) and answers through the listener on the main thread.
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AMapPlaces;

import java.util.ArrayList;

public class DistrictSearch {
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    public DistrictSearch(Context context) throws AMapException {
        if (!MapsInitializer.isPrivacyAgreed(context)) {
            throw new AMapException("隐私合规校验失败");
        }
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAnsy() {
        String key = query == null ? null : query.getKeywords();
        ArrayList<DistrictItem> found = new ArrayList<>();
        for (AMapPlaces.City c : key == null ? new ArrayList<AMapPlaces.City>() : AMapPlaces.cities()) {
            // Only exact equality counts, so a shortened name finds nothing, where AMap's server
            // also matches partial names; a province name finds nothing either, since only city
            // and district fields are compared.
            if (key.equals(c.name) || key.equals(c.adcode) || key.equals(c.citycode)) {
                DistrictItem city = new DistrictItem(c.name, c.adcode, c.center);
                for (AMapPlaces.District d : c.districts) {
                    city.getSubDistrict().add(new DistrictItem(d.name, d.adcode, d.center));
                }
                found.add(city);
            }
            for (AMapPlaces.District d : c.districts) {
                if (key.equals(d.name) || key.equals(d.adcode)) {
                    found.add(new DistrictItem(d.name, d.adcode, d.center));
                }
            }
        }
        final DistrictResult result = new DistrictResult(found, new AMapException());
        final OnDistrictSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onDistrictSearched(result);
                }
            }
        });
    }
}
