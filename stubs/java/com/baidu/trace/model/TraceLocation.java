// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace.model;

/**
 * Answer of LBSTraceClient.queryRealTimeLoc: status 0 with the newest fix, or a non-zero status
 * with a (0, 0) point.
 */
public class TraceLocation {

    private final int status;
    private final double latitude;
    private final double longitude;
    private final String time;

    public TraceLocation(int status, double latitude, double longitude, String time) {
        this.status = status;
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Time of the fix as "yyyy-MM-dd HH:mm:ss"; "" without a fix. */
    public String getTime() {
        return time;
    }
}
