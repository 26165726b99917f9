package com.evrabex.property.bean;

import java.io.Serializable;

/**
 * Where an emergency is, as the H5 page hands it to AndroidtoJsBean.showGPS:
 * {"lat":..,"lng":..,"address":".."}. Passed on to RoutePlanActivity as an intent extra.
 */
public class EmergencyLocBean implements Serializable {

    private double lat;
    private double lng;
    private String address;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getAddress() {
        return address;
    }
}
