/*
 * Subclass of the AMap POI search query that only forwards its two constructors to the parent and
 * adds nothing else.
 */
package com.sy.shopping.ui.fragment.home.map;

import com.amap.api.services.poisearch.PoiSearch;

public class MyPoiSearch extends PoiSearch.Query {


    public MyPoiSearch(String query, String category) {
        super(query, category);

    }

    public MyPoiSearch(String query, String category, String city) {
        super(query, category, city);
    }
}
