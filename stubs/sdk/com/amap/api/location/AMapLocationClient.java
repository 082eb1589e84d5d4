// Stand-in for AMap location's AMapLocationClient (a device's locating): after startLocation it
// reports one position, from the system properties shop.location.lat / shop.location.lng
// (default: central Hangzhou), with the city of the nearest district in amap-pois.json.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapPlaces;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    /** Throws, as the SDK does, when the privacy notice and consent were not reported first. */
    public AMapLocationClient(Context context) throws Exception {
        if (!MapsInitializer.isPrivacyAgreed(context)) {
            throw new Exception("隐私合规校验失败: call MapsInitializer.updatePrivacyShow/updatePrivacyAgree first");
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Each call posts a single fix, whatever the interval or once-location settings say, while the
     * SDK keeps locating at the set interval unless once-location is on.
     */
    public void startLocation() {
        started = true;
        final AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(Double.parseDouble(System.getProperty("shop.location.lat", "30.2741")));
        location.setLongitude(Double.parseDouble(System.getProperty("shop.location.lng", "120.1551")));
        location.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            location.setCity(nearestCity(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static String nearestCity(LatLng here) {
        String city = null;
        float best = Float.MAX_VALUE;
        for (AMapPlaces.City c : AMapPlaces.cities()) {
            for (AMapPlaces.District d : c.districts) {
                float distance = AMapUtils.calculateLineDistance(here, new LatLng(d.center[0], d.center[1]));
                if (distance < best) {
                    best = distance;
                    city = c.name;
                }
            }
        }
        return city;
    }
}
