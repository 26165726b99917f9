/*
 * Drives the Baidu trace SDK through the objects the application class holds, and keeps a
 * repeating location query running on a Handler. initApp must be called with the application
 * first, because every SDK call and listener goes through mApplication. The start-trace callback
 * sets the intervals and starts gathering; the gather callbacks then switch the query loop between
 * packInterval and Constants.LOC_INTERVAL. Each query answers through two listeners:
 * entityListener updates CurrentLocation and the UI status, and trackListener appends corrected
 * points to trackPoints for redrawing. Trace and gather state are mirrored in the application's
 * flags and its trackConf preferences.
 */
package com.evrabex.property.baidu.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.OnTraceListener;
import com.baidu.trace.model.PushMessage;
import com.baidu.trace.model.TraceLocation;
import com.evrabex.property.baidu.CommonUtil;
import com.evrabex.property.baidu.Constants;
import com.evrabex.property.baidu.MapUtil;
import com.evrabex.property.baidu.model.CurrentLocation;
import com.evrabex.property.global.YSYApplication;

import java.util.ArrayList;
import java.util.List;

public class BaiduTraceService extends Service{

    /**
     * 用于对Service进行通信
     */
    public class MyBinder extends Binder {
        public BaiduTraceService getService(){
            return BaiduTraceService.this;
        }
    }

    /**
     * Set only by initApp; until then it is null.
     */
    private YSYApplication mApplication;
    private OnLocationListener mLocationListener;
    private OnTraceListener traceListener = null;
    /**
     * Track监听事件，用于接收纠偏后实时位置回调
     */
    private OnTrackListener trackListener = null;

    /**
     * Entity监听事件，用于接收实时定位回调
     */
    private OnEntityListener entityListener = null;

    /**
     * Built with the no-argument constructor as the service is constructed, so it runs posted work
     * on that thread's looper.
     */
    private RealTimeHandler realTimeHandler = new RealTimeHandler();
    /**
     * Only the latest loop is tracked, so stopRealTimeLoc can cancel only that one; the gather
     * callbacks stop before starting a new one.
     */
    private RealTimeLocRunnable realTimeLocRunnable = null;
    /**
     * Used both as the SDK pack interval and, in seconds, as the query period while gathering.
     */
    public int packInterval = Constants.DEFAULT_PACK_INTERVAL;
    public static final String LOG_TAG = "BaiduTraceService";

    private List<LatLng> trackPoints;
    /**
     * While true, the next corrected point is dropped with a toast; reset when the trace or
     * gathering stops.
     */
    private boolean firstLocate = true;

    @Override
    public void onCreate() {
        super.onCreate();
        initListener();
        trackPoints = new ArrayList<>();
    }

    static class RealTimeHandler extends Handler {
        public RealTimeHandler() { }

        @Override
        public void handleMessage(Message msg) {
            // No messages are sent; only runnables are posted.
            super.handleMessage(msg);
        }
    }

    class RealTimeLocRunnable implements Runnable {
        private int interval = 0;

        public RealTimeLocRunnable(int interval) {
            this.interval = interval;
        }

        @Override
        public void run() {
            mApplication.getCurrentLocation(entityListener, trackListener);
            // Re-posts itself, so with interval 10 a query runs every 10,000 ms until its
            // callbacks are removed.
            realTimeHandler.postDelayed(this, interval * 1000);
        }
    }

    public void setLocationListener(OnLocationListener mLocationListener) {
        this.mLocationListener = mLocationListener;
    }
    public void removeLocationListener() {
        mLocationListener = null;
    }


    public void stopTraceAndGather() {
        //结束服务器轨迹服务。
        mApplication.mClient.stopTrace(mApplication.mTrace, traceListener);
    }

    public void startTraceAndGather() {
        //开启服务器轨迹服务。
        mApplication.mClient.startTrace(mApplication.mTrace, traceListener);
    }

    public List<LatLng> getTrackPoints() {
        return trackPoints;
    }

    public void startRealTimeLoc(int interval) {

        realTimeLocRunnable = new RealTimeLocRunnable(interval);
        realTimeHandler.post(realTimeLocRunnable);
    }

    public void stopRealTimeLoc() {
        if (null != realTimeHandler && null != realTimeLocRunnable) {
            realTimeHandler.removeCallbacks(realTimeLocRunnable);
        }

        // Also stops the SDK's own real-time location, separate from the Handler loop.
        mApplication.mClient.stopRealTimeLoc();
    }

    private void initListener() {
        /**
         * Track监听事件，用于接收纠偏后实时位置回调
         */
        trackListener = new OnTrackListener() {

            @Override
            public void onLatestPointCallback(LatestPointResponse response) {
                try {
                    // A nonzero status means the query failed.
                    if (0 != response.getStatus()) {
                        return;
                    }
                    LatestPoint point = response.getLatestPoint();
                    // The null test comes first, so getLocation is never called on a missing
                    // point; zero coordinates are also skipped.
                    if (null == point||
                            CommonUtil.isZeroPoint(point.getLocation().getLatitude(),point.getLocation().getLongitude())){
                        return;
                    }
                    LatLng currentLatLng = MapUtil.convertTrace2Map(point.getLocation());
                    if (null == currentLatLng) {
                        return;
                    }
                    // The first corrected point after a start only shows a waiting message, so the
                    // track begins with the second point.
                    if (firstLocate) {
                        firstLocate = false;
                        Toast.makeText(mApplication, "起点获取中，请稍后...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // CurrentLocation is updated before the trackPoints check.
                    CurrentLocation.locTime = point.getLocTime();
                    CurrentLocation.latitude = currentLatLng.latitude;
                    CurrentLocation.longitude = currentLatLng.longitude;
                    if (null == trackPoints) {
                        return;
                    }
                    trackPoints.add(currentLatLng);
                    if (mLocationListener != null) {
                        // The whole growing list is passed each time, so the UI redraws the full
                        // track.
                        mLocationListener.drawHistoryTrack(trackPoints);
                    }
                } catch (Exception e) {
                }
            }
        };

        /**
         * Entity监听事件，用于接收实时定位回调
         */
        entityListener = new OnEntityListener() {

            @Override
            public void onReceiveLocation(TraceLocation location) {
                try {
                    // Failed or zero-coordinate fixes leave CurrentLocation unchanged.
                    if (0 != location.getStatus()||
                            CommonUtil.isZeroPoint(location.getLatitude(),location.getLongitude())) {
                        return;
                    }
                    LatLng currentLatLng = MapUtil.convertTraceLocation2Map(location);
                    if (null == currentLatLng) {
                        return;
                    }
                    // The SDK time goes through CommonUtil.toTimeStamp, while the track listener
                    // stores getLocTime as it is.
                    CurrentLocation.locTime = CommonUtil.toTimeStamp(location.getTime());
                    CurrentLocation.latitude = currentLatLng.latitude;
                    CurrentLocation.longitude = currentLatLng.longitude;
                    if (mLocationListener != null) {
                        // Doesn't add to trackPoints; it only refreshes the UI status.
                        mLocationListener.updateStatus(currentLatLng, true);
                    }
                } catch (Exception e) {
                }
            }
        };

        traceListener = new OnTraceListener() {

            /**
             * 绑定服务回调接口
             * @param errorNo  状态码
             * @param message 消息
             */
            @Override
            public void onBindServiceCallback(int errorNo, String message) {
            }

            /**
             * 开启服务回调接口
             * @param errorNo  状态码
             * @param message 消息
             */
            @Override
            public void onStartTraceCallback(int errorNo, String message) {
                //开启服务成功或者服务已经开启
                if (0 == errorNo || 10003 <= errorNo){
                    // Reached for 0 and for every errorNo from 10003 up. Because the intervals are
                    // set and gathering started here, startTraceAndGather only has to start the
                    // trace.
                    mApplication.isTraceStarted = true;
                    // 保存服务开启状态
                    SharedPreferences.Editor editor = mApplication.trackConf.edit();
                    // Saved so that onStart can later see that the trace was running.
                    editor.putBoolean("is_trace_started", true);
                    editor.apply();

                    //设置采集周期
                    mApplication.mClient.setInterval(Constants.DEFAULT_GATHER_INTERVAL, packInterval);

                    //开启采集服务
                    mApplication.mClient.startGather(traceListener);
                    // onStartGatherCallback calls startTraceAndGatherSuccess again, so it can fire
                    // twice for one start.
                    if (mLocationListener != null) {
                        mLocationListener.setPatrolBtnStyle();
                        mLocationListener.startTraceAndGatherSuccess();
                    }
                }
            }

            /**
             * 停止服务回调接口
             * @param errorNo  状态码
             * @param message 消息
             */
            @Override
            public void onStopTraceCallback(int errorNo, String message) {
                //停止服务成功
                if (0 == errorNo || 11004 == errorNo) {
                    // On 0 or 11004, gathering is marked stopped along with the trace.
                    mApplication.isTraceStarted = false;
                    mApplication.isGatherStarted = false;
                    // 保存服务状态
                    SharedPreferences.Editor editor = mApplication.trackConf.edit();
                    editor.remove("is_trace_started");
                    editor.remove("is_gather_started");
                    editor.apply();
                    if (mLocationListener != null) {
                        mLocationListener.setPatrolBtnStyle();
                        mLocationListener.stopTraceAndGatherSuccess();
                    }
                    // The next session again drops its first corrected point.
                    firstLocate = true;
                }
            }

            /**
             * 开启采集回调接口
             * @param errorNo  状态码
             * @param message 消息
             */
            @Override
            public void onStartGatherCallback(int errorNo, String message) {

                //开启采集成功或者采集正在进行
                if (0 == errorNo || 12003 == errorNo){
                    mApplication.isGatherStarted = true;
                    // 保存采集状态
                    SharedPreferences.Editor editor = mApplication.trackConf.edit();
                    editor.putBoolean("is_gather_started", true);
                    editor.apply();
                    if (mLocationListener != null) {
                        mLocationListener.setPatrolBtnStyle();
                        mLocationListener.startTraceAndGatherSuccess();
                    }
                    // Stopping first cancels the loop running at LOC_INTERVAL, so only one loop
                    // runs, now at packInterval.
                    stopRealTimeLoc();
                    startRealTimeLoc(packInterval);
                }
            }

            /**
             * 停止采集回调接口
             * @param errorNo  状态码
             * @param message 消息
             */
            @Override
            public void onStopGatherCallback(int errorNo, String message) {
                // 停止采集成功
                if (0 == errorNo || 13003 == errorNo) {
                    mApplication.isGatherStarted = false;

                    SharedPreferences.Editor editor = mApplication.trackConf.edit();
                    editor.remove("is_gather_started");
                    editor.apply();

                    firstLocate = true;

                    stopRealTimeLoc();
                    // With gathering stopped, queries fall back to Constants.LOC_INTERVAL.
                    startRealTimeLoc(Constants.LOC_INTERVAL);
                    if (mLocationListener != null) {
                        mLocationListener.setPatrolBtnStyle();
                        mLocationListener.stopTraceAndGatherSuccess();
                    }
                }
            }

            /**
             * 推送回调接口
             * @param messageType  推送消息类型
             */
            @Override
            public void onPushCallback(byte messageType, PushMessage pushMessage) {

            }

            /**
             * InitBOS回调接口，SDK初始化BOS服务回调
             */
            @Override
            public void onInitBOSCallback(int i, String s) {

            }
        };
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }


    public void initApp(Context context) {
        // The context must be the YSYApplication instance, or the cast throws ClassCastException.
        mApplication = (YSYApplication) context;
    }



    /**
     * Not the Service lifecycle method; call it after initApp. The loop starts unless both saved
     * flags are true, in which case nothing starts here.
     */
    public void onStart() {
        if (!mApplication.trackConf.getBoolean("is_trace_started", false)
                || !mApplication.trackConf.getBoolean("is_gather_started", false)) {
            //轨迹服务或采集服务未开启时，开启实时定位
            startRealTimeLoc(Constants.LOC_INTERVAL);
        }
    }


    @Override
    public void onDestroy() {
        // A null token removes every pending callback, ending the query loop whatever its
        // interval.
        realTimeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * setPatrolBtnStyle follows each handled start or stop; drawHistoryTrack gets the full
     * corrected track, and updateStatus gets each real-time fix.
     */
    public interface OnLocationListener {
        public void setPatrolBtnStyle();
        public void drawHistoryTrack(List<LatLng> points);
        public void updateStatus(LatLng latLng,boolean isUpdate);
        public void startTraceAndGatherSuccess();
        public void stopTraceAndGatherSuccess();
    }
}
