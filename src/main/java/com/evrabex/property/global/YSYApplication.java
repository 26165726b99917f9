package com.evrabex.property.global;

import android.app.Application;
import android.content.SharedPreferences;

import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.evrabex.property.LoginActivity;
import com.rx.mvp.manager.GreenDaoManager;
import com.vondear.rxtools.RxTool;

/**
 * Sets up what the screens read: RxTool's context and login screen, the local user store, and the
 * cloud-trace client of the trace patrol (PatrolTraceActivity, BaiduTraceService).
 */
public class YSYApplication extends Application {

    /** Id of the trace service in the Baidu console; the trace client here has no cloud. */
    private static final long TRACE_SERVICE_ID = 0;

    public LBSTraceClient mClient;
    /** The tracked object: this app's device. */
    public Trace mTrace;
    /** Saved trace state: "is_trace_started", "is_gather_started". */
    public SharedPreferences trackConf;
    public boolean isTraceStarted;
    public boolean isGatherStarted;
    private LocRequest locRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        RxTool.init(this);
        RxTool.setClass(LoginActivity.class);
        GreenDaoManager.init(this);
        trackConf = getSharedPreferences("track_conf", MODE_PRIVATE);
        mClient = new LBSTraceClient(this);
        mTrace = new Trace(TRACE_SERVICE_ID, getPackageName());
        locRequest = new LocRequest(TRACE_SERVICE_ID);
    }

    /**
     * Asks for where the device is: while tracing and gathering run, the newest track point (to
     * trackListener); otherwise the current location (to entityListener).
     */
    public void getCurrentLocation(OnEntityListener entityListener, OnTrackListener trackListener) {
        if (trackConf.getBoolean("is_trace_started", false)
                && trackConf.getBoolean("is_gather_started", false)) {
            mClient.queryLatestPoint(new LatestPointRequest(0, TRACE_SERVICE_ID, getPackageName()),
                    trackListener);
        } else {
            mClient.queryRealTimeLoc(locRequest, entityListener);
        }
    }
}
