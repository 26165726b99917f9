// Stand-in for the unavailable Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

/**
 * How the "my location" layer is shown. The stand-in always draws a plain dot, so it is not kept.
 */
public class MyLocationConfiguration {

    public enum LocationMode {
        FOLLOWING
    }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection,
                                   BitmapDescriptor customMarker) {
    }
}
