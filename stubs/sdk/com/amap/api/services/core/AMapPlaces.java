// Stand-in helper with no SDK counterpart: the cities, districts and places that the AMap search
// and location stand-ins answer from, read once from amap-pois.json on the class path.
package com.amap.api.services.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class AMapPlaces {
    public static final class City {
        public String province, name, adcode, citycode;
        public double[] center;
        public List<District> districts;
    }

    public static final class District {
        public String name, adcode;
        public double[] center;
        public List<Poi> pois;
    }

    public static final class Poi {
        public String title, address, tel, type;
        public double[] at;
    }

    private static List<City> cities;

    public static synchronized List<City> cities() {
        if (cities == null) {
            try (InputStream in = AMapPlaces.class.getClassLoader().getResourceAsStream("amap-pois.json")) {
                if (in == null) {
                    throw new IllegalStateException("amap-pois.json is not on the class path");
                }
                cities = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<List<City>>() {}.getType());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return cities;
    }
}
