// Stand-in for the unavailable Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    /** Any id is accepted, 0 included; nothing is loaded. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
