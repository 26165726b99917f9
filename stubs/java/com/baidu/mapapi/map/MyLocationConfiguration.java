// Stand-in for the unavailable Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

/**
 * How the "my location" layer is shown. Kept by BaiduMap; the stand-in always draws a plain dot.
 */
public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection,
                                   BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
