// Stand-in for the unavailable Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

/**
 * What BaiduMap.addOverlay takes: a MarkerOptions or a PolylineOptions.
 */
public abstract class OverlayOptions {

    OverlayOptions() {
    }
}
