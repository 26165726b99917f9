// Stand-in for the unavailable Baidu location SDK, written for this project.
package com.baidu.location;

/**
 * Settings of a LocationClient. The stand-in always uses GPS plus network and passes every device
 * fix on, in the device's own coordinates, so the settings change nothing.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
    }
}
