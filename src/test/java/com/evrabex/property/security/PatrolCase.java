/*
 * Base class for the patrol tests: before each test it grants the location permissions and clears
 * LatestFix, and after each it clears LatestFix again and nulls SecurityApi's static service
 * field, so neither carries state into the next test. Tests log in through the real login screen,
 * answer service binds with services they create, feed GPS fixes through the shadowed
 * LocationManager and read the map's overlays back as lines or marker positions.
 */
package com.evrabex.property.security;

import android.Manifest;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.baidu.location.LatestFix;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.evrabex.property.AppCase;
import com.evrabex.property.LoginActivity;
import com.evrabex.property.R;
import com.evrabex.property.security.api.SecurityApi;
import com.rx.mvp.manager.UserHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Patrol screens under test: the location permissions granted, as the home tab asks for them;
 * the services bound the way Android binds them; fixes fed through the device's LocationManager.
 */
public abstract class PatrolCase extends AppCase {

    /**
     * Set before each test; subclasses use it for preferences, permissions and intents.
     */
    protected Application app;

    @Before
    public void grantLocation() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LatestFix.clear();
    }

    @After
    public void clearPatrolSingletons() throws Exception {
        // The field is static, so reflection sets it with a null target, leaving no instance built
        // during one test in place for the next.
        Field field = SecurityApi.class.getDeclaredField("service");
        field.setAccessible(true);
        field.set(null, null);
        LatestFix.clear();
    }

    protected void login(String mobile, String password) throws Exception {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        View root = activity.getWindow().getDecorView();
        type(root, R.id.loginMobileEt, mobile);
        type(root, R.id.loginPwdEt, password);
        root.findViewById(R.id.loginBtn).performClick();
        // The login is asynchronous; it is done once UserHelper reports an online user.
        waitFor(() -> UserHelper.getInstance().getOnLineUser() != null);
    }

    /** Creates the service, as Android does for the first bind, and answers binds with it. */
    protected <S extends Service> S bindable(Class<S> type) {
        // create() runs onCreate; the binder from onBind is registered for the service's
        // component, so a bindService call for it is answered with this binder.
        S service = Robolectric.buildService(type).create().get();
        IBinder binder = service.onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
        return service;
    }

    /** The device reports a GPS fix with the given accuracy in metres. */
    protected void fix(double latitude, double longitude, float accuracy) {
        // A GPS-provider fix stamped with the current time, delivered to the listeners registered
        // with the LocationManager.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling the main looper runs the callbacks the fix posted, so callers can assert on the
        // screen right after fix returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The lines drawn on the map. */
    protected static List<PolylineOptions> lines(MapView mapView) {
        // Keeps overlays whose options are polylines, in the map's overlay order.
        List<PolylineOptions> lines = new ArrayList<>();
        for (Overlay overlay : mapView.getMap().getOverlays()) {
            if (overlay.getOptions() instanceof PolylineOptions) {
                lines.add((PolylineOptions) overlay.getOptions());
            }
        }
        return lines;
    }

    /** Where the markers on the map are. */
    protected static List<LatLng> markers(MapView mapView) {
        // Only marker overlays count; their positions are returned in the map's overlay order.
        List<LatLng> markers = new ArrayList<>();
        for (Overlay overlay : mapView.getMap().getOverlays()) {
            if (overlay.getOptions() instanceof MarkerOptions) {
                markers.add(((MarkerOptions) overlay.getOptions()).getPosition());
            }
        }
        return markers;
    }
}
