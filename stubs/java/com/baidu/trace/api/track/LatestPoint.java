// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace.api.track;

import com.baidu.trace.model.LatLng;

/**
 * The newest point of the tracked object.
 */
public class LatestPoint {

    private final LatLng location;
    private final long locTime;

    public LatestPoint(LatLng location, long locTime) {
        this.location = location;
        this.locTime = locTime;
    }

    public LatLng getLocation() {
        return location;
    }

    /** Time of the fix in seconds since 1970. */
    public long getLocTime() {
        return locTime;
    }
}
