// Stand-in for the unavailable Baidu location SDK, written for this project.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Gets fixes from Android's own LocationManager (GPS provider, and the network provider where the
 * device has one) and hands each one, as a BDLocation, to every registered listener on the main
 * thread. Each fix is also kept in LatestFix.
 */
public class LocationClient {

    private final Context context;
    /** A set, so registering the same listener twice delivers each fix to it once. */
    private final Set<BDLocationListener> listeners = new LinkedHashSet<>();
    private LocationManager manager;
    private boolean started;

    private final LocationListener deviceListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /** The client always works the same way; see LocationClientOption. */
    public void setLocOption(LocationClientOption option) {
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Asks for every update of the GPS provider and, if present, the network provider. The scan
     * span is not passed on as a minimum time: GPS gives about one fix a second anyway, and every
     * fix a test feeds in gets through. Without location permission no update comes, but the
     * client still counts as started.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        request(LocationManager.GPS_PROVIDER);
        if (manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            request(LocationManager.NETWORK_PROVIDER);
        }
    }

    private void request(String provider) {
        try {
            manager.requestLocationUpdates(provider, 0L, 0f, deviceListener,
                    Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            // No permission, or the device lacks this provider: no fixes from it.
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (manager != null) {
            manager.removeUpdates(deviceListener);
        }
    }

    private void deliver(Location location) {
        if (!started || location == null) {
            return;
        }
        BDLocation bd = toBDLocation(location);
        LatestFix.set(bd);
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bd);
        }
    }

    private static BDLocation toBDLocation(Location location) {
        BDLocation bd = new BDLocation();
        bd.setLatitude(location.getLatitude());
        bd.setLongitude(location.getLongitude());
        bd.setRadius(location.getAccuracy());
        long time = location.getTime() > 0 ? location.getTime() : System.currentTimeMillis();
        bd.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                .format(new Date(time)));
        return bd;
    }
}
