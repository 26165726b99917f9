// Stand-in for the unavailable Baidu location SDK, written for this project.
package com.baidu.location;

/**
 * One location fix. LocationClient fills it from an android.location.Location; coordinates stay
 * as the device reports them (WGS-84), whatever coordinate type the option names.
 */
public class BDLocation {

    private double latitude;
    private double longitude;
    private float radius;
    private String time = "";

    public double getLatitude() {
        return latitude;
    }

    void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return radius;
    }

    void setRadius(float radius) {
        this.radius = radius;
    }

    /** Time of the fix as "yyyy-MM-dd HH:mm:ss". */
    public String getTime() {
        return time;
    }

    void setTime(String time) {
        this.time = time;
    }
}
