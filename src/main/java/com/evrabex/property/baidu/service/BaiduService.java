/*
 * Runs the Baidu location client in a bound service and turns its fixes, requested about once a
 * second, into a patrol track split into segments. Before a patrol starts, fixes only go to the UI
 * listener. In the first-location phase a fix must pass getMostAccuracyLocation. After that, a fix
 * is kept when it is at least 5 m from the last kept point and both location permissions are
 * granted. The current segment, points, is also the last element of totalPoints, and totalPoints
 * is saved as JSON under "total_points" after each kept point. patrolUpdateTimerTask uploads every
 * segment every 30 minutes; on success the segments move to "last_points" and the current segment
 * is emptied.
 */
package com.evrabex.property.baidu.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.rx.mvp.http.exception.ApiException;
import com.rx.mvp.http.observer.HttpRxObservable;
import com.rx.mvp.http.observer.HttpRxObserver;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.RxTimeTool;
import com.vondear.rxtools.RxTool;
import com.evrabex.property.baidu.CommonUtil;
import com.evrabex.property.bean.LatLngBean;
import com.evrabex.property.security.api.SecurityApi;
import com.evrabex.property.util.Tool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BaiduService extends Service{

    /**
     * One listener instance, so the object registered in initLocationClient and
     * startLocationClient is the same one stopLocationClient removes.
     */
    private MyLocationListenner myListener = new MyLocationListenner();
    private LocationClient mLocClient;
    /**
     * Previous point for the distance tests; the starting (0,0) is far from normal fixes, so the
     * first test against it normally counts as a jump.
     */
    private LatLng last = new LatLng(0,0);
    /**
     * Current segment; this same list object is the last element of totalPoints, so adding to or
     * clearing it changes what totalPoints serializes.
     */
    private List<LatLng> points;
    /**
     * Every unsent segment, restored from the "total_points" preference and saved back whenever a
     * point is kept.
     */
    private List<List<LatLng>> totalPoints;
    /**
     * 用于对Service进行通信
     */
    public class MyBinder extends Binder {
        /**
         * Lets a bound client call this service's public methods directly.
         */
        public BaiduService getService(){
            return BaiduService.this;
        }
    }
    private OnLocationListener mLocationListener;
    public static final String LOG_TAG = "BaiduTraceService";

    /**
     * Timer from the latest patrolUpdateTimerTask call; clearTimeTask cancels only this one.
     */
    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        initLocationClient();
        points = new ArrayList<>();
        // Restores segments saved before the service was recreated, then opens an empty segment at
        // the end.
        totalPoints = CommonUtil.getTotalsPointsList(RxTool.getContext(),"total_points");
        totalPoints.add(points);
        // A patrol still running when the service is created resumes its 30-minute upload
        // schedule, counted from the saved start time.
        if (RxSPTool.getBoolean(RxTool.getContext(),"is_patrol_started")) {
            if (!TextUtils.isEmpty(RxSPTool.getString(RxTool.getContext(),"start_time"))) {
                long startTime = RxTimeTool.getLongByFormatTwo(RxSPTool.getString(RxTool.getContext(),"start_time"), "yyyy-MM-dd HH:mm:ss");
                long curTime = System.currentTimeMillis();
                // Whole 30-minute periods since the start. Example: start 10:00:00, now 10:47:00
                // gives 2,820,000 ms elapsed, so num = 1 and the next boundary is 11:00:00.
                int num = (int) ((curTime - startTime) / (1000 * 60 * 30));
                if (curTime == startTime + 1000 * 60 * 30 * num) {
                    patrolUpdateTimerTask(0);
                } else {
                    // In the example: start + 3,600,000 - now = 780,000 ms, so the first upload
                    // runs in 13 minutes.
                    patrolUpdateTimerTask(startTime + (num+1) * 60 * 30 * 1000 - curTime);
                }
            }
        }
    }

    private void initLocationClient() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms; the 5 m and five-fix rules are applied per fix.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
    }
    public void clearLastPoint() {
        // In the first-location phase, the next fix then counts as a jump and the five-fix count
        // restarts.
        last = new LatLng(0,0);
    }

    public void clearTotalPoints() {
        // Re-reads the saved segments and appends the current segment again so it stays last;
        // onSuccess calls this after emptying that segment.
        totalPoints = CommonUtil.getTotalsPointsList(RxTool.getContext(),"total_points");
        totalPoints.add(points);
    }

    public void patrolUpdateTimerTask(long delay) {
        // Each call makes a new Timer: the first run comes after delay ms, then one every
        // 1,800,000 ms (30 minutes).
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Fixes add to the lists on the main thread, so the upload reads them there too.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        updatePatrolInfo(totalPoints);
                    }
                });
            }
        },delay, 1000 * 60 * 30);
    }

    public void clearTimeTask(){
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // Until a patrol starts, fixes are only shown, never recorded.
            if (!RxSPTool.getBoolean(RxTool.getContext(),"is_patrol_started")) { //未开始巡逻
                if (mLocationListener != null) {
                    LatLng currentPoint = new LatLng(
                            location.getLatitude(),
                            location.getLongitude());
                    mLocationListener.locateAndZoom(location, currentPoint);
                }
                return;
            }

            // Fixes are buffered until five in a row are accurate and close together; only the
            // fifth becomes the first track point.
            if (RxSPTool.getBoolean(RxTool.getContext(),"is_firstLoc")) {// 第一次定位
                if (mLocationListener != null) {
                    mLocationListener.isFirstLocStart();
                }
                // The buffer is points itself and is emptied on success, so the segment starts
                // with only this point.
                LatLng currentPoint = getMostAccuracyLocation(location);
                if (currentPoint == null) {
                    return;
                }
                // Clears the saved flag, so later fixes take the 5 m path even after the service
                // is recreated.
                RxSPTool.putBoolean(RxTool.getContext(),"is_firstLoc",false);
                points.add(currentPoint);
                last = currentPoint;
                RxSPTool.putString(RxTool.getContext(),"total_points",new Gson().toJson(totalPoints));
                if (mLocationListener != null) {
                    mLocationListener.isFirstLocStop(location, currentPoint,points);
                }
                return;
            }
            // 轨迹点之间的距离不小于5米时才进行添加和绘制
            LatLng currentPoint = new LatLng(
                    location.getLatitude(),
                    location.getLongitude());
            double distance = DistanceUtil.getDistance(last,currentPoint);
            // last is not moved for a dropped fix, so slow drift is measured from the last kept
            // point.
            if (distance < 5d) {
                return;
            }

            //判断应用授权
            if (!Tool.checkPermission("android.permission.ACCESS_FINE_LOCATION") ||
                    !Tool.checkPermission("android.permission.ACCESS_COARSE_LOCATION")) {
                return;
            }

            points.add(currentPoint);
            // Writes the whole totalPoints JSON each time, so the cost grows with the track.
            RxSPTool.putString(RxTool.getContext(),"total_points",new Gson().toJson(totalPoints));
            last = currentPoint;
            if (mLocationListener != null) {
                mLocationListener.onLocationListener(location, currentPoint,points);
            }
        }
    }

    /**
     * Converts each segment into LatLngBean values built from longitude then latitude as strings,
     * and sends them with the saved patrol id, the start time and the current time as end time.
     * The local points hides the field, so onSuccess reaches the current segment through
     * getTrackPoints.
     */
    private void updatePatrolInfo(List<List<LatLng>> totalPoints) {
        List<List<LatLngBean>> points = new ArrayList<>();
        for (List<LatLng> item : totalPoints) {
            List<LatLngBean> pointsItem = new ArrayList<>();
            for (LatLng latLng : item) {
                pointsItem.add(new LatLngBean(latLng.longitude+"",latLng.latitude+""));
            }
            points.add(pointsItem);
        }
        String endTime = RxTimeTool.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        HttpRxObservable.getObservable(SecurityApi.getInstance().updatePatrolInfo(
                RxSPTool.getString(RxTool.getContext(),"patrol_id"),
                RxSPTool.getString(RxTool.getContext(),"start_time"),
                endTime,
                UserHelper.getInstance().getOnLineUser() == null ? "" : UserHelper.getInstance().getOnLineUser().getUserId(),
                points,"")).subscribe(new HttpRxObserver<String>() {
            // Errors are ignored; the segments stay under "total_points" and are sent again with
            // the next run.
            @Override
            protected void onError(ApiException e) {

            }

            @Override
            protected void onSuccess(String data) {
                // The server's reply becomes the patrol id used by the next upload.
                RxSPTool.putString(RxTool.getContext(),"patrol_id",data);
                List<List<LatLng>> lastPoints = CommonUtil.getTotalsPointsList(RxTool.getContext(),"last_points");
                // The uploaded segments are appended to the earlier "last_points" and saved before
                // the current segment is cleared below, so the saved JSON still holds their
                // points.
                lastPoints.addAll(totalPoints);
                RxSPTool.putString(RxTool.getContext(),"last_points",new Gson().toJson(lastPoints));
                RxSPTool.remove(RxTool.getContext(),"total_points");
                getTrackPoints().clear();
                clearTotalPoints();
            }
        });
    }

    public void startLocationClient() {
        // Does nothing if the client is already running, so repeated calls don't restart it.
        if (mLocClient!=null && !mLocClient.isStarted()) {
            mLocClient.registerLocationListener(myListener);
            mLocClient.start();
        }
    }

    public void stopLocationClient() {
        mLocClient.unRegisterLocationListener(myListener);
        if (mLocClient!=null && mLocClient.isStarted())
            mLocClient.stop();
    }

    /**
     * 连续得到5个相近且精度足够的点后，返回最新的点
     */
    private LatLng getMostAccuracyLocation(BDLocation location) {
        // A fix with an accuracy radius above 40 is dropped without touching the buffer or last,
        // so it neither counts toward the run nor breaks it.
        if (location.getRadius() > 40) {//定位精度
            return null;
        }

        LatLng currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // A jump of more than 10 m restarts the run from this fix, which is not itself buffered.
        if (DistanceUtil.getDistance(last,currentLatLng) > 10) {
            last = currentLatLng;
            points.clear();
            return null;
        }

        points.add(currentLatLng);
        last = currentLatLng;
        int size = points.size();
        // Example: after a reset, fixes A to E each within 10 m of the one before give sizes 1 to
        // 5; at E the buffer is cleared and E is returned.
        if (size >= 5) {
            points.clear();
            return currentLatLng;
        }
        return null;
    }

    public void setLocationListener(OnLocationListener mLocationListener) {
        this.mLocationListener = mLocationListener;
    }

    public void removeLocationListener() {
        mLocationListener = null;
    }

    /**
     * Returns the live current segment; changes made through it change the saved track.
     */
    public List<LatLng> getTrackPoints() {
        return points;
    }
    public List<List<LatLng>> getTotalPoints() {
        return totalPoints;
    }

    public interface OnLocationListener {
        void locateAndZoom(BDLocation location, LatLng currentPoint);
        void isFirstLocStart();
        void isFirstLocStop(BDLocation location, LatLng currentPoint,List<LatLng> points);
        void onLocationListener(BDLocation location, LatLng currentPoint,List<LatLng> points);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder for each bind; getService always returns this instance.
        return new MyBinder();
    }

    @Override
    public void onDestroy() {
        // Stops fixes and cancels the upload timer so neither acts after destruction.
        stopLocationClient();
        clearTimeTask();
        super.onDestroy();
    }
}
