// Stand-in for the unavailable Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

/**
 * A marker icon. The stand-in draws markers as dots, so it holds nothing.
 */
public class BitmapDescriptor {

    BitmapDescriptor() {
    }

    /** Nothing to free; using the descriptor afterwards still works. */
    public void recycle() {
    }
}
