/*
 * Shows the recorded path of one past patrol on a Baidu map. initView reads the patrol id from the
 * intent, and loadApiData passes it to the presenter, which calls back setPatrolDetailsPoints with
 * the path split into segments. Each segment with two or more points becomes a blue polyline, and
 * start and end markers go on the first and last point overall. The camera is then centred on the
 * bounding box of all points, with a zoom picked from its diagonal distance. The stateful layout
 * switches between empty and content, and the map view follows the activity's pause, resume and
 * destroy.
 */
package com.evrabex.property.security;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.rx.mvp.base.BaseApiActivity;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;
import com.evrabex.property.baidu.BitmapUtil;
import com.evrabex.property.bean.LatLngBean;
import com.evrabex.property.bean.PatrolDetailPointBean;
import com.evrabex.property.security.contract.IPatrolDetailView;
import com.evrabex.property.security.presenter.PatrolDetailPresenter;
import com.evrabex.property.util.GeoHasher;

import java.util.ArrayList;
import java.util.List;

public class PatrolDetailsActivity extends BaseApiActivity implements IPatrolDetailView {

    @BindView(R.id.detailmMapView)
    MapView mMapView;
    @BindView(R.id.patrolTimeLayout)
    LinearLayout mTimeLayout;
    @BindView(R.id.startTimeTv)
    TextView mStartTimeTv;
    @BindView(R.id.endTimeTv)
    TextView mEndTimeTv;
    @BindView(R.id.stateFullLayout)
    StatefulLayout mStateFullLayout;
    private BaiduMap mBaiduMap;
    private String mPatrolDetailId;
    private PatrolDetailPresenter mPresenter;
    /**
     * Starting zoom; it is kept whenever the measured distance is past every threshold in
     * animateMapStatus.
     */
    private float mCurrentZoom = 15;

    @Override
    protected void initView() {
        mPresenter=new PatrolDetailPresenter(this,this);
        initBaiduMap();
        Intent intent=getIntent();
        mPatrolDetailId=intent.getStringExtra("patrol_detail_id");
    }


    @Override
    protected void loadApiData() {
        super.loadApiData();
        mPresenter.getPatrolDetailsPoints(mPatrolDetailId);
    }

    private void initBaiduMap() {
        BitmapUtil.init();
        mBaiduMap = mMapView.getMap();
        // Removes the map view's child at index 1, so the map must hold at least two children
        // here.
        mMapView.removeViewAt(1);
    }

    @Override
    public void setPatrolDetailsPoints(PatrolDetailPointBean detailPointBean) {
        // A null or empty path list shows the empty state and draws nothing.
        if(detailPointBean.getPatrolPath()==null || detailPointBean.getPatrolPath().size()<=0){
            mStateFullLayout.showEmpty();
            return;
        }
        mStateFullLayout.showContent();
        // The times are filled in only while all three views are still hidden, so a later callback
        // on this screen does not change the shown times.
        if(mTimeLayout.getVisibility()==View.GONE && mStartTimeTv.getVisibility()==View.GONE && mEndTimeTv.getVisibility()==View.GONE){
            mTimeLayout.setVisibility(View.VISIBLE);
            mStartTimeTv.setVisibility(View.VISIBLE);
            mEndTimeTv.setVisibility(View.VISIBLE);
            mStartTimeTv.setText(detailPointBean.getStartTime());
            mEndTimeTv.setText(detailPointBean.getEndTime());
        }

        List<List<LatLng>> latLngList=new ArrayList<>();
        for (List<LatLngBean> list:detailPointBean.getPatrolPath()){
            List<LatLng> subLatlng=new ArrayList<>();
            for (LatLngBean latLngBean:list){
                // Coordinates arrive as strings; a value that is not a number makes parseDouble
                // throw NumberFormatException. Latitude comes first, then longitude.
                subLatlng.add(new LatLng(Double.parseDouble(latLngBean.getLat()),Double.parseDouble(latLngBean.getLng())));
            }
            latLngList.add(subLatlng);
        }

        //将轨迹线和开始点结束点加到地图上
        List<LatLng> allPoints=new ArrayList<>();
        for (List<LatLng> list:latLngList){
            allPoints.addAll(list);
            // A one-point segment draws no line but still counts toward the markers and the camera
            // bounds.
            if(list.size()>1){
                PolylineOptions polylineOptions = new PolylineOptions()
                        .width(10)
                        .color(Color.BLUE)
                        .points(list);
                mBaiduMap.addOverlay(polylineOptions);
            }
        }
        // Segments without points leave nothing to mark: the empty state is shown instead.
        if(allPoints.isEmpty()){
            mStateFullLayout.showEmpty();
            return;
        }

        MarkerOptions markerStart = new MarkerOptions();
        markerStart.position(allPoints.get(0));
        markerStart.icon(BitmapUtil.bmStart);
        mBaiduMap.addOverlay(markerStart);

        MarkerOptions markerEnd = new MarkerOptions();
        // The end marker is the last point of the last segment that has points.
        markerEnd.position(allPoints.get(allPoints.size()-1));
        markerEnd.icon(BitmapUtil.bmEnd);
        mBaiduMap.addOverlay(markerEnd);

        animateMapStatus(allPoints);
    }

    private void animateMapStatus(List<LatLng> latLngList) {
        // Needs a non-empty list, because get(0) seeds the bounds; setPatrolDetailsPoints returns
        // early on empty input before calling this.
        double minLng=latLngList.get(0).longitude,maxLng=latLngList.get(0).longitude;
        double minLat=latLngList.get(0).latitude,maxLat=latLngList.get(0).latitude;

        for (LatLng latLng : latLngList) {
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
        double distance=GeoHasher.GetDistance(maxLat,maxLng,minLat,minLng);


        // The loop takes the first threshold above distance*1000 and sets zoom to 23 minus its
        // index. Example: 350 picks 500 at index 5, zoom 18; below 10 gives zoom 23; 2,000,000 or
        // more keeps the previous zoom.
        int[] distances=new int[]{10,20,50,100,200,500,1000,2000,5000,10*1000,20*1000,25*1000,50*1000,100*1000,200*1000,500*1000,1000*1000,2000*1000};
        for (int i=0;i<distances.length;i++){
            if(distances[i]-distance*1000>0){
                mCurrentZoom=18-i+5;
                break;
            }
        }

        // The centre is the midpoint of the bounding box, not the mean of the points.
        LatLng center = new LatLng((maxLat + minLat) / 2, (maxLng + minLng)/ 2);
        //定义地图状态
        MapStatus.Builder builder=new MapStatus.Builder();
        builder.target(center).zoom(mCurrentZoom);
        MapStatusUpdate mStatusUpdate= MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(mStatusUpdate);
    }

    @OnClick(R.id.toolbar_leftButton)
    public void onClick(View view) {
        onBackPressed();
    }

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

    @Override
    protected void onDestroy() {
        // Overlays are cleared and the map destroyed before the shared marker bitmaps are released
        // by BitmapUtil.clear.
        mBaiduMap.clear();
        mMapView.onDestroy();
        mMapView = null;
        BitmapUtil.clear();
        super.onDestroy();
    }

    @Override
    protected StatefulLayout initStatefullLayout() {
        return mStateFullLayout;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_patrol_detail;
    }
}
