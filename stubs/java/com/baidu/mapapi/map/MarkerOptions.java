// Stand-in for the unavailable Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker at one point; the stand-in map draws it as a dot.
 */
public class MarkerOptions extends OverlayOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Every marker is drawn as the same dot. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
