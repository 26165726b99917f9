// Stand-in for the unavailable Baidu map SDK, written for this project.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map behind a MapView. It keeps the overlays, the camera and the "my location" values, and
 * draws them plainly: a light background, polylines as lines, markers as red dots and the
 * location as a blue dot. Points are placed linearly around the camera centre; no tiles.
 */
public class BaiduMap {

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }

    private static final int BACKGROUND = 0xFFF2EFE9;
    private static final int MARKER_COLOR = 0xFFE53935;
    private static final int LOCATION_COLOR = 0xFF1E88E5;
    private static final float DEFAULT_ZOOM = 12f;

    private final MapView mapView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, DEFAULT_ZOOM);
    private boolean myLocationEnabled;
    private MyLocationData locationData;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Returns a plain Overlay that holds the options, whereas the Baidu SDK returns a Marker or
     * Polyline for marker or polyline options, so casting the result to those types fails here.
     */
    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        mapView.refresh();
        return overlay;
    }

    /** The overlays added since the last clear(), oldest first. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void clear() {
        overlays.clear();
        mapView.refresh();
    }

    /** Moves the camera at once: there is no animation. */
    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null || update.status == null) {
            return;
        }
        MapStatus s = update.status;
        LatLng target = s.target != null ? s.target : mapStatus.target;
        float zoom = Float.isNaN(s.zoom) ? mapStatus.zoom : s.zoom;
        mapStatus = new MapStatus(target, zoom);
        mapView.refresh();
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mapView.refresh();
    }

    /** The dot is always drawn plainly; see MyLocationConfiguration. */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        mapView.refresh();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    /**
     * Draws the map into a new bitmap of the view's size (half a screen if the view has no size
     * yet) and hands it to the callback on the main thread.
     */
    public void snapshot(final SnapshotReadyCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int width = mapView.getWidth();
                int height = mapView.getHeight();
                if (width <= 0 || height <= 0) {
                    DisplayMetrics dm = mapView.getResources().getDisplayMetrics();
                    width = Math.max(1, dm.widthPixels);
                    height = Math.max(1, dm.heightPixels / 2);
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                draw(new Canvas(bitmap), width, height);
                callback.onSnapshotReady(bitmap);
            }
        });
    }

    void draw(Canvas canvas, int width, int height) {
        canvas.drawColor(BACKGROUND);
        LatLng centre = centre();
        if (centre == null) {
            return;
        }
        float zoom = Float.isNaN(mapStatus.zoom) ? DEFAULT_ZOOM
                : Math.max(3f, Math.min(21f, mapStatus.zoom));
        // 256 pixels span the whole 360 degrees at zoom 0, doubling with each level; latitude
        // degrees are stretched by 1/cos(latitude) as on a Mercator map.
        double pxPerDegLng = 256 * Math.pow(2, zoom) / 360;
        double pxPerDegLat = pxPerDegLng / Math.max(0.01, Math.cos(Math.toRadians(centre.latitude)));
        Projection p = new Projection(centre, pxPerDegLng, pxPerDegLat, width / 2f, height / 2f);
        float density = mapView.getResources().getDisplayMetrics().density;

        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeCap(Paint.Cap.ROUND);
        line.setStrokeJoin(Paint.Join.ROUND);
        Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        dot.setStyle(Paint.Style.FILL);
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(0xFFFFFFFF);
        ring.setStrokeWidth(2 * density);
        float radius = 6 * density;

        for (Overlay overlay : overlays) {
            if (overlay.getOptions() instanceof PolylineOptions) {
                PolylineOptions o = (PolylineOptions) overlay.getOptions();
                List<LatLng> points = o.getPoints();
                if (points.size() < 2) {
                    continue;
                }
                Path path = new Path();
                for (int i = 0; i < points.size(); i++) {
                    float x = p.x(points.get(i));
                    float y = p.y(points.get(i));
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                line.setColor(o.getColor());
                line.setStrokeWidth(o.getWidth());
                canvas.drawPath(path, line);
            }
        }
        dot.setColor(MARKER_COLOR);
        for (Overlay overlay : overlays) {
            if (overlay.getOptions() instanceof MarkerOptions) {
                LatLng position = ((MarkerOptions) overlay.getOptions()).getPosition();
                if (position != null) {
                    canvas.drawCircle(p.x(position), p.y(position), radius, dot);
                    canvas.drawCircle(p.x(position), p.y(position), radius, ring);
                }
            }
        }
        if (myLocationEnabled && locationData != null) {
            LatLng me = new LatLng(locationData.latitude, locationData.longitude);
            dot.setColor(LOCATION_COLOR);
            canvas.drawCircle(p.x(me), p.y(me), radius, dot);
            canvas.drawCircle(p.x(me), p.y(me), radius, ring);
        }
    }

    /** The camera target, else the location dot, else the first overlay point; null if none. */
    private LatLng centre() {
        if (mapStatus.target != null) {
            return mapStatus.target;
        }
        if (myLocationEnabled && locationData != null) {
            return new LatLng(locationData.latitude, locationData.longitude);
        }
        for (Overlay overlay : overlays) {
            OverlayOptions o = overlay.getOptions();
            if (o instanceof MarkerOptions && ((MarkerOptions) o).getPosition() != null) {
                return ((MarkerOptions) o).getPosition();
            }
            if (o instanceof PolylineOptions && !((PolylineOptions) o).getPoints().isEmpty()) {
                return ((PolylineOptions) o).getPoints().get(0);
            }
        }
        return null;
    }

    private static class Projection {
        private final LatLng centre;
        private final double pxPerDegLng;
        private final double pxPerDegLat;
        private final float cx;
        private final float cy;

        Projection(LatLng centre, double pxPerDegLng, double pxPerDegLat, float cx, float cy) {
            this.centre = centre;
            this.pxPerDegLng = pxPerDegLng;
            this.pxPerDegLat = pxPerDegLat;
            this.cx = cx;
            this.cy = cy;
        }

        float x(LatLng point) {
            return (float) (cx + (point.longitude - centre.longitude) * pxPerDegLng);
        }

        float y(LatLng point) {
            return (float) (cy - (point.latitude - centre.latitude) * pxPerDegLat);
        }
    }
}
