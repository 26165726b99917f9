/*
 * Displays one work order, identified by the "id" intent extra, as a header of text fields above a
 * list of its photos, and lets the user add a photo or mark the order complete. Requests go out
 * through GreenWorkOrderDetailPresenter, and results come back through the
 * IGreenWorkOrderDetailView callbacks, which fill the header and the adapter. Taking a photo opens
 * the camera, and onActivityResult uploads the compressed image. closeImgUploadAnim and
 * completeGreenWorkOrderSuccess both end in initiativeRefresh, so the order is reloaded after each
 * change. The base refresh activity drives loading through loadApiData, and this class supplies
 * the stateful layout and swipe layout it uses.
 */
package com.evrabex.property.index.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rx.mvp.base.BaseApiWithRefreshActivity;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.CNToolbar;
import com.vondear.rxtools.view.LoadingDialog;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;
import com.evrabex.property.bean.GreenWorkOrderDetailResultBean;
import com.evrabex.property.index.adapter.GreenWorkDetailAdapter;
import com.evrabex.property.index.presenter.GreenWorkOrderDetailPresenter;
import com.evrabex.property.index.view.IGreenWorkOrderDetailView;

import java.util.List;

public class GreenWorkOrderDetailActivity extends BaseApiWithRefreshActivity implements SwipeRefreshLayout.OnRefreshListener, IGreenWorkOrderDetailView {


    @BindView(R.id.toolbar)
    CNToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Rows are the order's photos, and the header view built in initView sits above them.
     */
    GreenWorkDetailAdapter mAdapter;
    @BindView(R.id.tv_take_photo)
    TextView mTvTakePhoto;
    @BindView(R.id.tv_complete_clean)
    TextView mTvCompleteClean;
    TextView mTvContent;
    TextView mTvDate;
    TextView mTvState;
    @BindView(R.id.stateFullLayout)
    StatefulLayout mStateFullLayout;
    GreenWorkOrderDetailPresenter mPresenter = new GreenWorkOrderDetailPresenter(this, this);
    /**
     * The work order id is sent with every presenter call. initBundleData replaces it with the
     * intent extra, which is null when the extra is absent.
     */
    String id = "";
    /**
     * The dialog is shown while an image uploads. It is dismissed either when the camera returns
     * nothing or in closeImgUploadAnim.
     */
    LoadingDialog mLoadingDialog;
    @BindView(R.id.view_line)
    View mViewLine;
    TextView mTvFlagDate;
    TextView mTvCompleteDate;
    LinearLayout mLyCompleteDate;
    @BindView(R.id.view_line_vertical)
    View mViewLineVertical;
    @BindView(R.id.ly_bottom)
    View mLyBottom;

    @Override
    protected StatefulLayout initStatefullLayout() {
        return mStateFullLayout;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_order_detail;
    }

    @Override
    protected void initView() {
        toolbar.setTitle("保绿工单");
        mLoadingDialog = new LoadingDialog(this).setLoadingText("图片上传中");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new GreenWorkDetailAdapter(R.layout.item_work_order_detail, null);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The header is inflated with no parent and added as the adapter header, so the order
        // details scroll together with the photo rows.
        View view = LayoutInflater.from(this).inflate(R.layout.header_work_order_detail, null);

        mTvCompleteDate = view.findViewById(R.id.tv_complete_date);
        mLyCompleteDate = view.findViewById(R.id.ly_complete);
        mTvFlagDate = view.findViewById(R.id.tv_flag_time);
        mTvState = view.findViewById(R.id.tv_state);
        mTvDate = view.findViewById(R.id.tv_date);
        mTvContent = view.findViewById(R.id.tv_content);
        mAdapter.addHeaderView(view);
        ButterKnife.bind(view);
        toolbar.setOnLeftButtonClickListener(new CNToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        mTvCompleteClean.setText("完成保绿");

    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST is the request code passed to forResult in onViewClicked.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mLoadingDialog.show();
            // Only the first returned item is uploaded, and it is sent by its compressed path,
            // which the camera request produces because it enables compress.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                mPresenter.upLoadImg(UserHelper.getInstance().getUserId(), id, selectList.get(0).getCompressPath());
            } else {
                // No media came back, so no upload will reach closeImgUploadAnim, and the dialog
                // opened above must be closed here.
                mLoadingDialog.dismiss();
                ToastUtils.showErrorToast("程序异常");
            }
        }
    }

    @OnClick({R.id.tv_take_photo, R.id.tv_complete_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo:
                // Opens the camera for a single image. It starts with a 1:1 crop frame, but
                // free-style cropping lets the user change it, and the image is compressed. The
                // result returns to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this).openCamera(PictureMimeType.ofImage()).previewImage(true).enableCrop(true).compress(true).withAspectRatio(1, 1).freeStyleCropEnabled(true).showCropFrame(true).showCropGrid(false).forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.tv_complete_clean:
                mPresenter.completeWorkOrder(UserHelper.getInstance().getUserId(), id);
                break;
        }
    }

    @Override
    protected void loadApiData() {
        super.loadApiData();
        // The upload token is fetched once and kept on the presenter, and later refreshes reuse
        // it.
        if (mPresenter.mQiNiuToken == null){
        mPresenter.getQiNiuToken();
        }
        mPresenter.greenWorkOrderDetail(UserHelper.getInstance().getUserId(), id);
    }

    /**
     * Calling onRefresh directly does not show the swipe indicator, so it is switched on here.
     * greenWorkOrderDetailSuccess switches it off again.
     */
    public void initiativeRefresh(){
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }
    @Override
    public void onRefresh() {

        loadApiData();
    }

    @Override
    public void greenWorkOrderDetailSuccess(GreenWorkOrderDetailResultBean.DataBean bean) {
        // The header text, the date, the state label and the photo rows are all replaced from the
        // returned bean.
        mTvContent.setText("工单内容 :   " + bean.getContent());
        mTvDate.setText(bean.getGreenTime());
        mTvState.setText(bean.getStatusName());
        mAdapter.setNewData(bean.getPhotos());

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // The completion-date row is hidden on every result and is shown again only for finished
        // or canceled orders.
        mLyCompleteDate.setVisibility(View.GONE);

        // PROCESSING shows the complete button and its divider. A status that is none of
        // PROCESSING, CANCELED or FINISHED leaves those views as they were.
        if (bean.getStatus().equals("PROCESSING")) {
            mViewLine.setVisibility(View.VISIBLE);
            mTvCompleteClean.setVisibility(View.VISIBLE);
        } else if (bean.getStatus().equals("CANCELED") || bean.getStatus().equals("FINISHED")) {//已完成或被取消时
            mLyCompleteDate.setVisibility(View.VISIBLE);
            // A closed order hides the whole bottom action bar. The row's label and time then come
            // from the cancel time or the end time, depending on the status.
            mLyBottom.setVisibility(View.GONE);
            mViewLineVertical.setVisibility(View.GONE);

            if (bean.getStatus().equals("CANCELED")) {
                mTvFlagDate.setText("取消时间 :   ");
                mTvCompleteDate.setText(bean.getCancelTime());
            } else {
                mTvFlagDate.setText("完成时间 :   ");
                mTvCompleteDate.setText(bean.getEndTime());
            }
        }
        mStateFullLayout.showContent();
    }

    /**
     * This ends the upload flow begun in onActivityResult. It closes the dialog, reloads the order
     * so the new photo appears, and shows msg as a toast only when msg is not empty.
     */
    @Override
    public void closeImgUploadAnim(String msg) {
        if (mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
        initiativeRefresh();
        if (!RxDataTool.isEmpty(msg))
            ToastUtils.showSuccessToast(msg);
    }

    @Override
    public void completeGreenWorkOrderSuccess() {
        ToastUtils.showSuccessToast("已完成工单");
        initiativeRefresh();
    }

}
