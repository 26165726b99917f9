// Stand-in for the unavailable Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

/**
 * A change of camera, made by MapStatusUpdateFactory and applied by BaiduMap.
 */
public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
