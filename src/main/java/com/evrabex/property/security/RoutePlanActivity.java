/*
 * Opens a Baidu map on the emergency taken from the intent and follows the device's own position
 * on it. initView draws and centres the emergency marker, then starts a LocationClient. Each fix
 * from the client arrives in onReceiveLocation and moves the location dot. The map view follows
 * the activity's resume, pause and destroy, and onDestroy stops the location client before the map
 * is destroyed.
 */
package com.evrabex.property.security;

import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.evrabex.property.BackActivity;
import com.evrabex.property.R;
import com.evrabex.property.baidu.BitmapUtil;
import com.evrabex.property.bean.EmergencyLocBean;

/**
 * The way to an emergency, opened from the H5 emergency page (AndroidtoJsBean.showGPS) with the
 * extra "EMERGENCY_LOC_BEAN": the map shows the emergency as a marker, centred, and the user's own
 * position as the location dot; its address is written above the map.
 */
public class RoutePlanActivity extends BackActivity implements BDLocationListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_route_plan;
    }

    @Override
    protected void initView() {
        EmergencyLocBean bean = (EmergencyLocBean) getIntent().getSerializableExtra("EMERGENCY_LOC_BEAN");
        ((TextView) findViewById(R.id.routeAddressTv)).setText(bean.getAddress());
        mMapView = findViewById(R.id.routeMapView);
        mBaiduMap = mMapView.getMap();
        // Without this, the map ignores setMyLocationData and draws no dot.
        mBaiduMap.setMyLocationEnabled(true);
        // Loads the bitmaps, bmEnd among them, before the marker uses it.
        BitmapUtil.init();
        LatLng emergency = new LatLng(bean.getLat(), bean.getLng());
        mBaiduMap.addOverlay(new MarkerOptions().position(emergency).icon(BitmapUtil.bmEnd));
        // Animates to the emergency at zoom 16 instead of jumping there.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(emergency).zoom(16f).build()));

        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll gives latitude and longitude in Baidu's own coordinates, which the map draws in.
        option.setCoorType("bd09ll");
        // Requests a fix every 1000 ms, so the dot moves about once a second while the screen is
        // open.
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The fix's radius becomes the accuracy circle drawn around the dot.
        mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                .accuracy(location.getRadius())
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build());
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering and stopping first means no further fix reaches a map that has already
        // been destroyed.
        mLocationClient.unRegisterLocationListener(this);
        mLocationClient.stop();
        mMapView.onDestroy();
        super.onDestroy();
    }
}
