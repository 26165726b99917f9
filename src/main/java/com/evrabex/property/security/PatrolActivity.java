/*
 * Runs a patrol-tracking screen: a half-height Baidu map drawing the live route, a start/stop
 * button, and a horizontal, paged list of past patrols supplied by PatrolPresenter. Locations come
 * from BaiduService, which initView both starts and binds; once it is connected, this activity
 * becomes its listener and receives isFirstLocStart, isFirstLocStop and onLocationListener. Patrol
 * state is kept in shared preferences under is_patrol_started, is_firstLoc, start_time,
 * total_points and last_points, and onDestroy stops the location client only when no patrol is
 * running. Stopping snapshots the map to a file and hands it, together with the times and stored
 * points, to the presenter; UpdatePatrolInfoSuccess then wipes that state.
 */
package com.evrabex.property.security;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.IBinder;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.RxTimeTool;
import com.vondear.rxtools.RxTool;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.LoadingDialog;
import com.evrabex.property.BackActivity;
import com.evrabex.property.R;
import com.evrabex.property.baidu.BitmapUtil;
import com.evrabex.property.baidu.CommonUtil;
import com.evrabex.property.baidu.service.BaiduService;
import com.evrabex.property.bean.PatrolDetailBean;
import com.evrabex.property.security.adapter.PatrolHistoryAdapter;
import com.evrabex.property.security.contract.IPatrolView;
import com.evrabex.property.security.presenter.PatrolPresenter;
import com.evrabex.property.util.FileConstants;
import com.evrabex.property.util.FileUtis;
import com.evrabex.property.util.GeoHasher;
import com.evrabex.property.util.PatrolItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PatrolActivity extends BackActivity implements IPatrolView,
        BaiduService.OnLocationListener, BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, DialogInterface.OnKeyListener {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.patrolBtn)
    ImageView mPatrolBtn;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.patrolTimeLayout)
    LinearLayout mTimeLayout;
    @BindView(R.id.startTimeTv)
    TextView mStartTimeTv;
    @BindView(R.id.endTimeTv)
    TextView mEndTimeTv;

    /**
     * Zoom used for every camera move. It starts at 18, is recomputed by animateMapStatus from the
     * extent of the route, and is reused by locateAndZoom.
     */
    private float mCurrentZoom = 18f;
    private LoadingDialog mLoading;
    private PatrolPresenter mPresenter;

    private BaiduService mBaiduService;

    /**
     * True from the stop tap until the presenter reports success or failure. While it is set,
     * onLocationListener only recenters the map and skips the redraw, so the end marker and route
     * stay as they were when the snapshot was taken.
     */
    private boolean patrolUpLoading = false;
    /**
     * Set when the user backs out of the GPS wait after the service already holds more than one
     * point entry. After that, isFirstLocStart stops reopening the dialog and only changes its
     * text.
     */
    private boolean dialogDiss = false;

    private BaiduMap mBaiduMap;
    /**
     * Captured on the stop tap, before the asynchronous snapshot, so it records the moment of the
     * tap rather than the moment the image is ready.
     */
    private String endTime;
    public static final String PATROL_DETAIL_ID = "patrol_detail_id";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_patrol;
    }

    @Override
    protected void initView() {
        // The presenter must exist before initRecyclerView, because initAdapter calls back into
        // setAdapter.
        mPresenter = new PatrolPresenter(this, this);
        mLoading = new LoadingDialog(PatrolActivity.this);
        mLoading.setOnKeyListener(this);

        repairScrollConflict();
        initRecyclerView();
        initBaiduMap();
        setPatrolBtnStyle();
        initTimeLayout();

        // The service is started as well as bound, so it keeps running after unbindService in
        // onDestroy. The Qiniu token is requested up front because stopping a patrol uploads an
        // image.
        startService(new Intent(this, BaiduService.class));
        bindService(new Intent(PatrolActivity.this, BaiduService.class),
                serviceConnection, BIND_AUTO_CREATE);
        //获取七牛token
        mPresenter.getQiNiuToken();
        // true loads the history; the load-more callback passes false instead.
        mPresenter.getPatrolDetails(true);
    }

    /**
     * 解决地图滑动冲突的问题
     */
    private void repairScrollConflict(){
        mMapView.getChildAt(0).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 当手指松开时，让父控件重新获取onTouch权限
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event to the map, so panning still works while the
                // ScrollView is blocked from intercepting.
                return false;
            }
        });
    }

    private void initRecyclerView(){
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new PatrolItemDecoration(8));
        mPresenter.initAdapter();
    }

    /**
     * Called back from the presenter's initAdapter. It routes end-of-list paging to
     * onLoadMoreRequested and item taps to onItemClick.
     */
    @Override
    public void setAdapter(PatrolHistoryAdapter adapter) {
        adapter.setOnLoadMoreListener(this,mRecyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void initBaiduMap() {
        // Prepares bmStart and bmEnd for the route markers; onDestroy releases them with
        // BitmapUtil.clear.
        BitmapUtil.init();
        // The map takes half the screen height, for example 960 px on a 1920 px display.
        mMapView.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels / 2;
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(false);
        // 隐藏百度的商标
        mMapView.removeViewAt(1);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
        mBaiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.FOLLOWING, true,
                null));
    }

    /**
     * The image follows the persisted is_patrol_started flag, so reopening the screen during a
     * patrol shows the stop image.
     */
    private void setPatrolBtnStyle(){
        if (RxSPTool.getBoolean(RxTool.getContext(), "is_patrol_started")) {
            mPatrolBtn.setImageResource(R.drawable.patrol_stop_btn_seletor);
        } else {
            mPatrolBtn.setImageResource(R.drawable.patrol_start_btn_seletor);
        }
    }

    /**
     * Only ever shows the time rows; hiding them is left to onClick and UpdatePatrolInfoSuccess.
     */
    private void initTimeLayout() {
        if (RxSPTool.getBoolean(RxTool.getContext(), "is_patrol_started")) {
            mTimeLayout.setVisibility(View.VISIBLE);
            mStartTimeTv.setVisibility(View.VISIBLE);
            mStartTimeTv.setText(RxSPTool.getContent(RxTool.getContext(), "start_time"));
        }
    }

    @OnClick(R.id.patrolBtn)
    public void onClick(View v) {
        // Taps are ignored until onServiceConnected has supplied the service.
        if (mBaiduService == null) {
            return;
        }
        // Stop branch: it marks the upload as in progress, puts an end marker on the last track
        // point if one exists, records the end time, then snapshots the map.
        if (RxSPTool.getBoolean(RxTool.getContext(), "is_patrol_started")) {
            if (mBaiduService != null) {
                patrolUpLoading = true;
                List<LatLng> latLngs = mBaiduService.getTrackPoints();
                MarkerOptions options = new MarkerOptions();
                if (latLngs.size() > 0) {
                    options.position(latLngs.get(latLngs.size() - 1));
                    options.icon(BitmapUtil.bmEnd);
                    mBaiduMap.addOverlay(options);
                }
                endTime = RxTimeTool.getStringByFormat(System.currentTimeMillis(),
                        "yyyy-MM-dd HH:mm:ss");
                mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                    @Override
                    public void onSnapshotReady(Bitmap bitmap) {
                        // The image is written under APP_PATROL_DIR/IMAGE, named with the stored
                        // start time and the current milliseconds.
                        File dir = new File(FileConstants.APP_PATROL_DIR, "/IMAGE");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // 获取路径
                        String imagePath = dir.getAbsolutePath()
                                + "/ysy_property_patrol_" +
                                (RxSPTool.getString(RxTool.getContext(), "start_time")) +
                                "-" + System.currentTimeMillis() + ".png";
                        // A recycled bitmap cannot be written, so in that case nothing is saved or
                        // uploaded.
                        if (!bitmap.isRecycled()) {
                            FileUtis.saveBitmap2File(bitmap, imagePath);
                            // The upload carries the stored start time, the end time from the tap,
                            // and every segment kept under total_points.
                            mPresenter.upLoadPatrolImage(imagePath,
                                    RxSPTool.getString(RxTool.getContext(), "start_time"),
                                    endTime,
                                    CommonUtil.getTotalsPointsList(RxTool.getContext(),
                                            "total_points"));
                        }
                    }
                });
            }
        } else {
            // Start branch: the old time rows are hidden only when all three are visible.
            if (mTimeLayout.getVisibility() == View.VISIBLE &&
                    mStartTimeTv.getVisibility() == View.VISIBLE &&
                    mEndTimeTv.getVisibility() == View.VISIBLE) {
                mTimeLayout.setVisibility(View.GONE);
                mStartTimeTv.setVisibility(View.GONE);
                mEndTimeTv.setVisibility(View.GONE);
            }
            mLoading.setLoadingText("GPS信号连接中，请稍后...");
            mLoading.show();
            // is_firstLoc marks that the first fix has not yet arrived; onKey checks it, and the
            // service's first fix leads to isFirstLocStop.
            RxSPTool.putBoolean(RxTool.getContext(), "is_patrol_started", true);
            RxSPTool.putBoolean(RxTool.getContext(), "is_firstLoc", true);
            mPresenter.updateStatus(UserHelper.getInstance().getUserId(), true);
        }
    }

    /**
     * Handles back-key release on the loading dialog while waiting for the first fix. With more
     * than one stored point entry, the patrol keeps running and only dialogDiss is recorded.
     * Otherwise the patrol is cancelled: the flag is cleared, the server is told, the track and
     * last point are cleared, and an error toast is shown. Returning false leaves the key to the
     * dialog's default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (RxSPTool.getBoolean(RxTool.getContext(), "is_firstLoc")) {
                // 如果后台已获取两个及以上点位
                if (mBaiduService.getTotalPoints().size() > 1) {
                    dialogDiss = true;
                    return false;
                }
                // 后台获取点位小于两个
                RxSPTool.putBoolean(RxTool.getContext(), "is_patrol_started", false);
                mPresenter.updateStatus(UserHelper.getInstance().getUserId(), false);

                if (mBaiduService != null) {
                    mBaiduService.getTrackPoints().clear();
                    mBaiduService.clearLastPoint();
                }
                ToastUtils.showErrorToast("未获取到GPS信号");
            }
        }
        return false;
    }

    /**
     * Called while waiting for the first fix. It opens the dialog when it is hidden and the user
     * has not backed out of it; otherwise it only changes the text.
     */
    @Override
    public void isFirstLocStart() {
        if (mLoading != null && !mLoading.isShowing() && !dialogDiss) {
            mLoading.setLoadingText("GPS信号连接中，请稍后...");
            mLoading.show();
        } else {
            mLoading.setText("GPS信号弱，请稍后...");
        }
    }

    /**
     * The first fix starts the patrol clock: the start time is stored and shown, the start marker
     * goes on the first point, the dialog is dismissed and the button switches to the stop image.
     */
    @Override
    public void isFirstLocStop(BDLocation location, LatLng llA, List<LatLng> pointList) {
        String start_time = RxTimeTool.getStringByFormat(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss");
        RxSPTool.putString(RxTool.getContext(), "start_time", start_time);
        initTimeLayout();
        if (mBaiduService != null) {
            // 1000 * 60 * 30 = 1,800,000 ms, i.e. 30 minutes, passed to the service's timer task.
            mBaiduService.patrolUpdateTimerTask(1000 * 60 * 30L);
        }
        locateAndZoom(location, llA);
        MarkerOptions option = new MarkerOptions();
        option.position(pointList.get(0));
        option.icon(BitmapUtil.bmStart);
        mBaiduMap.addOverlay(option);
        mLoading.dismiss();
        setPatrolBtnStyle();
    }

    /**
     * Each fix recenters the map. Unless an upload is running, it then clears every overlay and
     * redraws from three sources: earlier segments under last_points, stored segments under
     * total_points, and the live pointList. All drawn points are gathered into latLngList so the
     * camera can fit them. For example, with last_points empty and three total_points segments,
     * the start marker goes on total segment 0's first point, segments 0 and 1 are drawn, the last
     * stored segment is left out, and the live track is added.
     */
    @Override
    public void onLocationListener(BDLocation location, LatLng llA,
                                   List<LatLng> pointList) {
        locateAndZoom(location, llA);
        if (patrolUpLoading) {
            return;
        }
        mMapView.getMap().clear();
        List<LatLng> latLngList = new ArrayList<>();
        List<List<LatLng>> points = CommonUtil.getTotalsPointsList(RxTool.getContext(),
                "last_points");
        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                latLngList.addAll(points.get(i));
                MarkerOptions option = new MarkerOptions();
                // The marker always uses the first point of the first segment, so each loop pass
                // adds a marker at the same spot.
                option.position(points.get(0).get(0));
                option.icon(BitmapUtil.bmStart);
                mBaiduMap.addOverlay(option);
                OverlayOptions ooPolyline = new PolylineOptions().width(10)
                        .color(Color.BLUE).points(points.get(i));
                mBaiduMap.addOverlay(ooPolyline);
            }
        }

        List<List<LatLng>> totalPoints = CommonUtil.getTotalsPointsList(RxTool.getContext(),
                "total_points");
        // With last_points present, its start marker already exists, so only the no-last_points
        // case adds one here.
        if (totalPoints != null && totalPoints.size() > 1) {
            if (points == null || points.size() == 0) {
                MarkerOptions option = new MarkerOptions();
                option.position(totalPoints.get(0).get(0));
                option.icon(BitmapUtil.bmStart);
                mBaiduMap.addOverlay(option);
            }
            for (int i = 0; i < totalPoints.size() - 1; i++) {
                latLngList.addAll(totalPoints.get(i));
                OverlayOptions ooPolyline = new PolylineOptions().width(10)
                        .color(Color.BLUE).points(totalPoints.get(i));
                mBaiduMap.addOverlay(ooPolyline);
            }
        } else {
            // With at most one stored segment, the start marker goes on the live track's first
            // point.
            MarkerOptions option = new MarkerOptions();
            option.position(pointList.get(0));
            option.icon(BitmapUtil.bmStart);
            mBaiduMap.addOverlay(option);
        }

        latLngList.addAll(pointList);
        // A polyline needs at least two points, so a single-point live track is only marked, not
        // drawn.
        if (pointList.size() > 1) {
            OverlayOptions ooPolyline = new PolylineOptions().width(10)
                    .color(Color.BLUE).points(pointList);
            mBaiduMap.addOverlay(ooPolyline);
        }
        animateMapStatus(latLngList);
    }

    /**
     * Fits the camera to a non-empty point list. It takes the bounding box and the GeoHasher
     * distance between its corners, scaled by 1000, and picks the first table entry that exceeds
     * it; the zoom is then 23 minus that index. For example, a distance of 0.3 scales to 300, the
     * first larger entry is 500 at index 5, and the zoom becomes 18. A single point gives 0, index
     * 0 and zoom 23. If no entry exceeds the distance, mCurrentZoom keeps its previous value.
     */
    private void animateMapStatus(List<LatLng> pointList) {
        double maxLng = pointList.get(0).longitude;
        double minLng = pointList.get(0).longitude;
        double maxLat = pointList.get(0).latitude;
        double minLat = pointList.get(0).latitude;
        for (LatLng latLng : pointList) {
            if (latLng.longitude > maxLng) {
                maxLng = latLng.longitude;
            }
            if (latLng.longitude < minLng) {
                minLng = latLng.longitude;
            }
            if (latLng.latitude > maxLat) {
                maxLat = latLng.latitude;
            }
            if (latLng.latitude < minLat) {
                minLat = latLng.latitude;
            }
        }
        double distance = GeoHasher.GetDistance(maxLat, maxLng, minLat, minLng);
        int[] distances = new int[]{10, 20, 50, 100, 200, 500, 1000, 2000, 5000,
                10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000};
        for (int i = 0; i < distances.length; i++) {
            if (distances[i] - distance * 1000 > 0) {
                mCurrentZoom = 18 - i + 5;
                break;
            }
        }
        // The camera targets the centre of the bounding box.
        LatLng llBounds = new LatLng((maxLat + minLat) / 2, (maxLng + minLng) / 2);
        MapStatusUpdate update = null;
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(llBounds).zoom(mCurrentZoom);
        update = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(update);
    }

    /**
     * Feeds the fix to the location layer with zero accuracy and direction, then centres on ll,
     * which is passed separately from location, at the current zoom.
     */
    @Override
    public void locateAndZoom(BDLocation location, LatLng ll) {
        //显示个人位置图标
        MyLocationData data = new MyLocationData.Builder()
                .accuracy(0)
                .direction(0)
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .build();
        mBaiduMap.setMyLocationData(data);

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(ll).zoom(mCurrentZoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Shares the GPS-wait dialog and gives it upload text.
     */
    @Override
    public void showOrHideProgress(boolean show) {
        if (show && !mLoading.isShowing()) {
            mLoading.setLoadingText("巡更信息上传中");
            mLoading.show();
        } else {
            mLoading.dismiss();
        }
    }

    /**
     * Failure only clears the upload flag. The patrol flags and stored points stay, so another
     * stop tap retries with the same start time and points.
     */
    @Override
    public void UpdatePatrolInfoFailed() {
        patrolUpLoading = false;
    }

    /**
     * Success ends the patrol. It hides the time rows, sets is_firstLoc back to true for the next
     * start, removes the stored keys and clears the service's points and timer task. It then
     * restores the start image, clears the map and reloads the history.
     */
    @Override
    public void UpdatePatrolInfoSuccess() {
        if (mTimeLayout.getVisibility() == View.VISIBLE && mStartTimeTv.getVisibility() == View.VISIBLE) {
            mTimeLayout.setVisibility(View.GONE);
            mStartTimeTv.setVisibility(View.GONE);
        }

        patrolUpLoading = false;
        //更新本地巡更状态
        RxSPTool.putBoolean(RxTool.getContext(), "is_patrol_started", false);
        RxSPTool.putBoolean(RxTool.getContext(), "is_firstLoc", true);

        RxSPTool.remove(RxTool.getContext(), "start_time");
        RxSPTool.remove(RxTool.getContext(), "total_points");
        RxSPTool.remove(RxTool.getContext(), "last_points");
        RxSPTool.remove(RxTool.getContext(), "patrol_id");

        if (mBaiduService != null) {
            mBaiduService.getTrackPoints().clear();
            mBaiduService.clearLastPoint();
            mBaiduService.clearTotalPoints();
            mBaiduService.clearTimeTask();
        }
        setPatrolBtnStyle();

        mBaiduMap.clear();
        //更新巡更记录
        mPresenter.getPatrolDetails(true);
    }

    /**
     * Opens the detail screen, passing the tapped record's id under PATROL_DETAIL_ID.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PatrolDetailBean bean = (PatrolDetailBean)adapter.getItem(position);
        Intent intent = new Intent(PatrolActivity.this, PatrolDetailsActivity.class);
        intent.putExtra(PATROL_DETAIL_ID, bean.getId());
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getPatrolDetails(false);
    }

    /**
     * The listener is registered before the location client starts, so the first callbacks already
     * have a receiver. A disconnect does nothing, and mBaiduService keeps its last value.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            BaiduService.MyBinder binder = (BaiduService.MyBinder) service;
            mBaiduService = binder.getService();
            mBaiduService.setLocationListener(PatrolActivity.this);
            mBaiduService.startLocationClient();
        }
    };

    /**
     * The MapView is paused and resumed together with the activity.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * An active patrol keeps the location client running in the started service after the screen
     * closes. The listener is always removed, so the service stops calling back into this activity
     * before the map is destroyed and the service is unbound.
     */
    @Override
    protected void onDestroy() {
        // 如果不是巡更状态
        if (!RxSPTool.getBoolean(RxTool.getContext(), "is_patrol_started") &&
                mBaiduService != null) {
            mBaiduService.stopLocationClient();
        }
        if (mBaiduService != null) {
            mBaiduService.removeLocationListener();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mBaiduMap.clear();
        mMapView.onDestroy();
        mMapView = null;
        unbindService(serviceConnection);
        mBaiduService = null;
        BitmapUtil.clear();
        super.onDestroy();
    }
}
