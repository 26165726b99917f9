/*
 * Robolectric test that follows a location passed through the JavaScript bridge to the route
 * screen. showGPS gets JSON with lat, lng and address and starts an activity. That intent is
 * replayed into RoutePlanActivity, which must show the address, put one marker on the point and
 * centre the camera there. A later device fix must then become the map's location data.
 */
package com.evrabex.property.security;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.evrabex.property.R;
import com.evrabex.property.bean.AndroidtoJsBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RoutePlanActivityTest extends PatrolCase {

    @Test
    public void showsTheEmergencyAndTheUsersOwnPlace() {
        Activity page = Robolectric.setupActivity(Activity.class);
        new AndroidtoJsBean(page).showGPS("{\"lat\":30.2915,\"lng\":120.1321,\"address\":\"翠苑小区3幢\"}");
        // The intent the bridge started is taken as is, so the route screen gets exactly the
        // extras the bridge wrote.
        Intent intent = shadowOf(page).getNextStartedActivity();
        RoutePlanActivity route = Robolectric.buildActivity(RoutePlanActivity.class, intent).setup().get();

        assertEquals("翠苑小区3幢", ((TextView) route.findViewById(R.id.routeAddressTv)).getText().toString());
        MapView mapView = route.findViewById(R.id.routeMapView);
        BaiduMap map = mapView.getMap();
        assertEquals(Arrays.asList(new LatLng(30.2915, 120.1321)), markers(mapView));
        // The camera target equals the marker point, 30.2915 / 120.1321.
        assertEquals(new LatLng(30.2915, 120.1321), map.getMapStatus().target);

        // A fix of 30.2890 / 120.1300 with 10 m accuracy must reach the map as its "my location"
        // values.
        fix(30.2890, 120.1300, 10);
        assertEquals(30.2890, map.getLocationData().latitude, 0);
        assertEquals(120.1300, map.getLocationData().longitude, 0);
    }
}
