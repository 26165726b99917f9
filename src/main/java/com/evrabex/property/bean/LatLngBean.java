package com.evrabex.property.bean;

/**
 * A track point as the patrol API sends and returns it: {"lng":"...","lat":"..."}, degrees as
 * text.
 */
public class LatLngBean {

    private String lng;
    private String lat;

    /** Longitude first, as both callers pass it. */
    public LatLngBean(String lng, String lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}
