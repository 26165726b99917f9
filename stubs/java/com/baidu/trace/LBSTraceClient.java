// Stand-in for the unavailable Baidu trace (Eagle-Eye) SDK, written for this project.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LatestFix;
import com.baidu.location.LocationClient;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.TraceLocation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * In-process trace client, no cloud. Start/stop calls always succeed and report status 0 to the
 * listener on the main thread. Gathering runs a LocationClient on the device; the queries answer
 * at once from the newest fix any LocationClient delivered (LatestFix), or with status 1 when
 * there is none yet.
 */
public class LBSTraceClient {

    private static final int NO_FIX = 1;
    private static final String SUCCESS = "success";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClient gatherClient;

    public LBSTraceClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    /** Seconds between gathered fixes and between uploads. Gathering passes every fix on. */
    public void setInterval(int gatherInterval, int packInterval) {
    }

    public void startTrace(Trace trace, final OnTraceListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onBindServiceCallback(0, SUCCESS);
                listener.onStartTraceCallback(0, SUCCESS);
            }
        });
    }

    /** Also ends gathering. */
    public void stopTrace(Trace trace, final OnTraceListener listener) {
        stopGatherClient();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStopTraceCallback(0, SUCCESS);
            }
        });
    }

    /** Starts a LocationClient on the device, so its fixes keep LatestFix current. */
    public void startGather(final OnTraceListener listener) {
        if (gatherClient == null) {
            gatherClient = new LocationClient(context);
            gatherClient.start();
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStartGatherCallback(0, SUCCESS);
            }
        });
    }

    private void stopGatherClient() {
        if (gatherClient != null) {
            gatherClient.stop();
            gatherClient = null;
        }
    }

    /** Answers with the newest fix as a TraceLocation. */
    public void queryRealTimeLoc(LocRequest request, final OnEntityListener listener) {
        final BDLocation fix = LatestFix.get();
        post(new Runnable() {
            @Override
            public void run() {
                if (fix == null) {
                    listener.onReceiveLocation(new TraceLocation(NO_FIX, 0, 0, ""));
                } else {
                    listener.onReceiveLocation(new TraceLocation(0, fix.getLatitude(),
                            fix.getLongitude(), fix.getTime()));
                }
            }
        });
    }

    /** Answers with the newest fix as the latest track point. */
    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        final BDLocation fix = LatestFix.get();
        post(new Runnable() {
            @Override
            public void run() {
                if (fix == null) {
                    listener.onLatestPointCallback(new LatestPointResponse(NO_FIX, null));
                } else {
                    LatestPoint point = new LatestPoint(
                            new LatLng(fix.getLatitude(), fix.getLongitude()), seconds(fix.getTime()));
                    listener.onLatestPointCallback(new LatestPointResponse(0, point));
                }
            }
        });
    }

    /** Queries answer at once, so nothing keeps running to be stopped. */
    public void stopRealTimeLoc() {
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private static long seconds(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    .parse(time).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return System.currentTimeMillis() / 1000;
        }
    }
}
