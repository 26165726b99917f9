package com.evrabex.property.baidu;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.SortType;
import com.baidu.trace.model.TraceLocation;

import java.util.List;

/**
 * Draws the cloud-trace patrol on the map of PatrolTraceActivity: the track with its start
 * marker, the end marker, the current position as the location dot, the camera on the newest
 * point.
 */
public class MapUtil {

    private static final MapUtil INSTANCE = new MapUtil();
    private static final float ZOOM = 18f;

    private MapView mapView;
    private BaiduMap baiduMap;

    public static MapUtil getInstance() {
        return INSTANCE;
    }

    public void init(MapView view) {
        mapView = view;
        baiduMap = view.getMap();
        mapView.showZoomControls(false);
        baiduMap.setMyLocationEnabled(true);
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void clear() {
        if (baiduMap != null) {
            baiduMap.clear();
            baiduMap = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    public static LatLng convertTrace2Map(com.baidu.trace.model.LatLng point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static LatLng convertTraceLocation2Map(TraceLocation location) {
        return location == null ? null : new LatLng(location.getLatitude(), location.getLongitude());
    }

    /** Puts the location dot (if showMarker) and the camera on the point. */
    public void updateStatus(LatLng point, boolean showMarker) {
        if (baiduMap == null || point == null) {
            return;
        }
        if (showMarker) {
            baiduMap.setMyLocationData(new MyLocationData.Builder()
                    .latitude(point.latitude).longitude(point.longitude).build());
        }
        moveTo(point);
    }

    /**
     * Redraws the track: a start marker at its first point and a line through all points, the
     * camera on the newest. The points come in the order sortType names (ascending); the live
     * track (staticLine false) gets its end marker from drawEndPoint when it stops.
     */
    public void drawHistoryTrack(List<LatLng> points, boolean staticLine, SortType sortType) {
        if (baiduMap == null) {
            return;
        }
        baiduMap.clear();
        if (points == null || points.isEmpty()) {
            return;
        }
        baiduMap.addOverlay(new MarkerOptions().position(points.get(0)).icon(BitmapUtil.bmStart));
        if (points.size() > 1) {
            baiduMap.addOverlay(new PolylineOptions().width(10).color(Color.BLUE).points(points));
        }
        moveTo(points.get(points.size() - 1));
    }

    public void drawEndPoint(LatLng endPoint) {
        if (baiduMap != null) {
            baiduMap.addOverlay(new MarkerOptions().position(endPoint).icon(BitmapUtil.bmEnd));
        }
    }

    private void moveTo(LatLng point) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(point).zoom(ZOOM).build()));
    }
}
