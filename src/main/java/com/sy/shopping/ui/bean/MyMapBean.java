/*
 * A mutable map point with name, address, phone, a map Marker and a float distance, all set
 * through setters after creation.
 */
package com.sy.shopping.ui.bean;

import com.amap.api.maps.model.Marker;

/**
 * One map point of the nearby search. The natural order is by distance, nearest first.
 */
public class MyMapBean implements Comparable<MyMapBean> {
    private String name;
    private String address;
    private String tel;
    private Marker marker;
    private float distance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Float.compare returns 0 for equal distances without looking at any other field and sorts NaN
     * after every real distance; because equals is not overridden, sorted collections treat two
     * points at the same distance as one.
     */
    @Override
    public int compareTo(MyMapBean o) {
        return Float.compare(distance, o.distance);
    }
}
