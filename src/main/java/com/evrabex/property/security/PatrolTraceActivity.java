/*
 * Starts and stops a live patrol track on a map through BaiduTraceService, a bound service.
 * initView binds to the service, and the connection callback hands over the application, registers
 * this activity as location listener, starts the service and redraws any points already saved. Two
 * flags in the application's trackConf, "is_trace_started" and "is_gather_started", decide the
 * state: both true means a patrol is running. From them come the button label, whether the
 * progress overlay is hidden after a start or stop callback, and whether location is stopped on
 * stop or destroy. When a stop succeeds, the end point is drawn and a map snapshot is put in the
 * image view.
 */
package com.evrabex.property.security;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.model.SortType;
import com.evrabex.property.BackActivity;
import com.evrabex.property.R;
import com.evrabex.property.baidu.BitmapUtil;
import com.evrabex.property.baidu.MapUtil;
import com.evrabex.property.baidu.service.BaiduTraceService;
import com.evrabex.property.global.YSYApplication;

import java.util.List;

public class PatrolTraceActivity extends BackActivity implements BaiduTraceService.OnLocationListener {


    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.progressBarRl)
    RelativeLayout progressBarRl;
    @BindView(R.id.info)
    TextView info;

    private BaiduTraceService mBaiduTraceService;
    private YSYApplication mApplication;
    private MapUtil mapUtil = null;  //地图工具
    /**
     * Ascending order is passed to every drawHistoryTrack call.
     */
    private SortType sortType = SortType.asc;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        BitmapUtil.init();
        mApplication = (YSYApplication) getApplicationContext();
        mapUtil = MapUtil.getInstance();
        mapUtil.init(mMapView);
        Intent intent = new Intent(PatrolTraceActivity.this, BaiduTraceService.class);
        // BIND_AUTO_CREATE creates the service if needed; mBaiduTraceService stays null until
        // onServiceConnected, and onClick ignores taps until then.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        setPatrolBtnStyle();
    }

    @Override
    public void setPatrolBtnStyle() {
        boolean isTraced = mApplication.trackConf.getBoolean("is_trace_started", false);
        boolean isGathered = mApplication.trackConf.getBoolean("is_gather_started", false);
        // When only one flag is set, neither branch runs and the label stays unchanged.
        if (isTraced && isGathered) {
            mButton.setText("结束巡更");
        } else if (!isTraced && !isGathered) {
            mButton.setText("开始巡更");
        }
    }


    @Override
    public void stopTraceAndGatherSuccess() {
        boolean isTraced = mApplication.trackConf.getBoolean("is_trace_started", false);
        boolean isGathered = mApplication.trackConf.getBoolean("is_gather_started", false);
        // The overlay is hidden and the end drawn only once both flags read false.
        if (!isTraced && !isGathered) {
            progressBarRl.setVisibility(View.GONE);

            // The list must be non-empty before taking its last element as the end point.
            if (mBaiduTraceService != null && mBaiduTraceService.getTrackPoints() != null && mBaiduTraceService.getTrackPoints().size() >= 1) {
                try {
                    mapUtil.drawEndPoint(mBaiduTraceService.getTrackPoints().get(mBaiduTraceService.getTrackPoints().size() - 1));
                    // The snapshot arrives later through the callback, which then sets the bitmap
                    // on the image view.
                    mMapView.getMap().snapshot(new BaiduMap.SnapshotReadyCallback() {
                        @Override
                        public void onSnapshotReady(Bitmap snapshot) {
                            mImageView.setImageBitmap(snapshot);
                        }
                    });
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void startTraceAndGatherSuccess() {
        boolean isTraced = mApplication.trackConf.getBoolean("is_trace_started", false);
        boolean isGathered = mApplication.trackConf.getBoolean("is_gather_started", false);
        if (isTraced && isGathered) {
            progressBarRl.setVisibility(View.GONE);
        }
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBaiduTraceService = ((BaiduTraceService.MyBinder) service).getService();
            mBaiduTraceService.initApp(mApplication);
            mBaiduTraceService.setLocationListener(PatrolTraceActivity.this);
            mBaiduTraceService.onStart();
            //如果界面不刷新，说明还在采集数据，重启后把保存下来的轨迹点加载到地图上
            boolean isTraced = mApplication.trackConf.getBoolean("is_trace_started", false);
            boolean isGathered = mApplication.trackConf.getBoolean("is_gather_started", false);
            // If a patrol was already running when this screen was created, the points the service
            // has kept are drawn again.
            if (isTraced && isGathered) {
                //检查是否有已经记录的轨迹点
                if (mBaiduTraceService.getTrackPoints().size() > 0) {
                    mapUtil.drawHistoryTrack(mBaiduTraceService.getTrackPoints(), false, sortType);
                }
            }
        }
    };

    @OnClick(R.id.button)
    public void onClick(View view) {
        if (mBaiduTraceService != null) {
            // The overlay shown here is hidden again by the start or stop success callback, once
            // the flags match the new state.
            progressBarRl.setVisibility(View.VISIBLE);
            boolean isTraced = mApplication.trackConf.getBoolean("is_trace_started", false);
            boolean isGathered = mApplication.trackConf.getBoolean("is_gather_started", false);
            // Only both flags set counts as running; any other mix starts tracing and gathering.
            if (isTraced && isGathered) {
                mBaiduTraceService.stopTraceAndGather();
            } else {
                mBaiduTraceService.startTraceAndGather();
            }
        }
    }

    @Override
    public void drawHistoryTrack(List<LatLng> points) {
        mapUtil.drawHistoryTrack(points, false, sortType);
    }

    @Override
    public void updateStatus(LatLng latLng, boolean isLocSuccess) {
        // Always passes true to the map, whatever isLocSuccess says.
        mapUtil.updateStatus(latLng, true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapUtil.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapUtil.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mBaiduTraceService != null) {
            boolean isTraced = mApplication.trackConf.getBoolean("is_trace_started", false);
            boolean isGathered = mApplication.trackConf.getBoolean("is_gather_started", false);
            // Location keeps running after the activity stops only while a patrol is running.
            if (!isTraced || !isGathered) {
                //Activity onStop时停止定位
                mBaiduTraceService.stopRealTimeLoc();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapUtil.clear();
        if (mBaiduTraceService != null) {
            //activity销毁时停止服务
            boolean isTraced = mApplication.trackConf.getBoolean("is_trace_started", false);
            boolean isGathered = mApplication.trackConf.getBoolean("is_gather_started", false);
            if (!isTraced || !isGathered) {
                mBaiduTraceService.stopRealTimeLoc();
            }
            // The listener is removed before the reference is dropped, so the service no longer
            // calls back into this activity; unbindService runs even if the service never
            // connected.
            mBaiduTraceService.removeLocationListener();
            mBaiduTraceService = null;
        }
        unbindService(serviceConnection);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_trace_patrol;
    }
}
