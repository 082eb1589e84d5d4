// Stand-in for AMap's PoiSearch: instead of AMap's server it searches the places in
// amap-pois.json by keyword, category and city/district, one page at a time, and answers through
// the listener on the main thread as the SDK does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AMapPlaces;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category) {
            this(query, category, null);
        }

        /** city is a city or district name, citycode or adcode; empty searches everywhere. */
        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public PoiSearch(Context context, Query query) throws AMapException {
        if (!MapsInitializer.isPrivacyAgreed(context)) {
            throw new AMapException("隐私合规校验失败");
        }
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The search and paging run at once on the calling thread, and only the callback is
        // posted. AMap's SDK does the search off that thread. The code passed is always
        // CODE_AMAP_SUCCESS, so no search here reports an error.
        final PoiResult result = new PoiResult(query, page(search()));
        final OnPoiSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private List<PoiItem> search() {
        List<PoiItem> found = new ArrayList<>();
        for (AMapPlaces.City c : AMapPlaces.cities()) {
            boolean wholeCity = isEmpty(query.city) || query.city.equals(c.name)
                    || query.city.equals(c.adcode) || query.city.equals(c.citycode);
            for (AMapPlaces.District d : c.districts) {
                if (!wholeCity && !query.city.equals(d.name) && !query.city.equals(d.adcode)) {
                    continue;
                }
                for (AMapPlaces.Poi p : d.pois) {
                    boolean keyword = isEmpty(query.query) || p.title.contains(query.query) || p.type.contains(query.query);
                    if (keyword && (isEmpty(query.category) || p.type.contains(query.category))) {
                        PoiItem item = new PoiItem(new LatLonPoint(p.at[0], p.at[1]), p.title, p.address);
                        item.setProvinceName(c.province);
                        item.setCityName(c.name);
                        item.setAdName(d.name);
                        item.setTel(p.tel);
                        found.add(item);
                    }
                }
            }
        }
        return found;
    }

    private List<PoiItem> page(List<PoiItem> all) {
        int from = Math.max(0, (Math.max(1, query.pageNum) - 1) * query.pageSize);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + query.pageSize, all.size())));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
