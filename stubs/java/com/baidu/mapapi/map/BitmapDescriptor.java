// Stand-in for the unavailable Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

/**
 * Names a marker icon by resource id. The stand-in draws markers as dots, so it loads nothing.
 */
public class BitmapDescriptor {

    private final int resourceId;
    private boolean recycled;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /** Only marks the descriptor; using it afterwards still works. */
    public void recycle() {
        recycled = true;
    }

    public boolean isRecycled() {
        return recycled;
    }
}
