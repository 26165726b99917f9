/*
 * Shows one cleaning work order: a header with its type, state, dates and content, followed by a
 * list of its photos. Staff can add a photo or mark the order complete. The first load,
 * pull-to-refresh and initiativeRefresh all go through loadApiData, which asks the presenter for
 * an upload token if it has none and for the order detail; the presenter answers through
 * cleanWorkOrderDetailSuccess. Taking a photo opens the camera, and onActivityResult uploads the
 * first result, after which closeImgUploadAnim hides the progress dialog and reloads. Completing
 * the order reloads the detail as well.
 */
package com.evrabex.property.index.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.evrabex.property.bean.CleanWorkOrderDetailResultBean;
import com.evrabex.property.index.adapter.CleanWorkOrderDetailAdapter;
import com.evrabex.property.index.presenter.CleanWorkOrderDetailPresenter;
import com.evrabex.property.index.view.ICleanWorkOrderDetailView;

import java.util.List;

public class CleanWorkOrderDetailActivity extends BaseApiWithRefreshActivity implements SwipeRefreshLayout.OnRefreshListener, ICleanWorkOrderDetailView {
    @BindView(R.id.stateFullLayout)
    StatefulLayout mStateFullLayout;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_take_photo)
    TextView mTvTakePhoto;
    @BindView(R.id.tv_complete_clean)
    TextView mTvCompleteClean;


    /**
     * These header views live in the adapter's header, not in the activity layout, so initView
     * looks them up by hand instead of binding them by annotation.
     */
    TextView mTvType;
    ImageView mIvType;
    TextView mTvState;
    TextView mTvDate;
    TextView mTvContent;

    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.view_line_vertical)
    View mViewLineVertical;
    CleanWorkOrderDetailAdapter mAdapter;
    /**
     * Built when the activity object is constructed, so it already exists when initView and
     * loadApiData use it.
     */
    CleanWorkOrderDetailPresenter mPresenter = new CleanWorkOrderDetailPresenter(this, this);

    @BindView(R.id.toolbar)
    CNToolbar toolbar;
    TextView mTvCompleteDate;
    TextView mTvFlagDate;
    LinearLayout mLyCompleteDate;
    @BindView(R.id.ly_bottom)
    View mLyBottom;
    /**
     * Order id, empty until initBundleData reads the "id" extra; if the extra is missing,
     * getStringExtra leaves it null.
     */
    String id = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_work_order_detail;
    }

    @Override
    protected StatefulLayout initStatefullLayout() {
        return mStateFullLayout;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    LoadingDialog mLoadingDialog;

    @Override
    protected void initView() {
        // One dialog instance is reused for every upload. It is shown in onActivityResult and
        // hidden in closeImgUploadAnim or when the picker returns nothing.
        mLoadingDialog = new LoadingDialog(this).setLoadingText("图片上传中");

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new CleanWorkOrderDetailAdapter(R.layout.item_work_order_detail, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        View header = LayoutInflater.from(this).inflate(R.layout.header_work_order_detail, null);
        mTvType = (TextView) header.findViewById(R.id.tv_type);
        mIvType = (ImageView) header.findViewById(R.id.iv_type);
        mTvType.setText("保洁工单");
        mIvType.setImageResource(R.mipmap.icon_clean_gary);
        mTvCompleteDate = (TextView) header.findViewById(R.id.tv_complete_date);
        mLyCompleteDate = (LinearLayout) header.findViewById(R.id.ly_complete);
        mTvFlagDate = (TextView) header.findViewById(R.id.tv_flag_time);
        mTvState = (TextView) header.findViewById(R.id.tv_state);
        mTvDate = (TextView) header.findViewById(R.id.tv_date);
        mTvContent = (TextView) header.findViewById(R.id.tv_content);
        // The header sits above the photo rows that cleanWorkOrderDetailSuccess supplies through
        // setNewData.
        mAdapter.addHeaderView(header);
        ButterKnife.bind(header);

        toolbar.setOnLeftButtonClickListener(new CNToolbar.OnLeftButtonClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // The dialog is shown before the result is checked, so the empty-result branch
                // below must dismiss it itself.
                mLoadingDialog.show();
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                if (result != null && result.size() > 0) {
                    // Only the first returned item is uploaded, using its compressed path, which
                    // matches compress(true) in the camera request.
                    mPresenter.upLoadImg(UserHelper.getInstance().getUserId(), id, result.get(0).getCompressPath());
                } else {
                    mLoadingDialog.dismiss();
                    ToastUtils.showErrorToast("程序异常");
                }
            }
        }
    }

    @OnClick({R.id.tv_take_photo, R.id.tv_complete_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_take_photo:
                // Opens the camera for an image and then a crop step whose frame starts square
                // (1:1) but can be resized freely. The result comes back to onActivityResult under
                // CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openCamera(PictureMimeType.ofImage())
                        .previewImage(true)
                        .enableCrop(true)
                        .compress(true)
                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(true)
                        .showCropFrame(true)
                        .showCropGrid(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST);// 结果回调onActivityResult code
                break;
            case R.id.tv_complete_clean:
                mPresenter.completeWorkOrder(UserHelper.getInstance().getUserId(), id);
                break;
        }
    }


    @Override
    protected void loadApiData() {
        super.loadApiData();
        // The upload token is requested only while the presenter's mQiNiuToken is null, so once it
        // is held, later refreshes fetch only the detail.
        if (mPresenter.mQiNiuToken == null) {
            mPresenter.getQiNiuToken();
        }
        mPresenter.cleanWorkOrderDetail(UserHelper.getInstance().getUserId(), id);
    }


    public void initiativeRefresh() {
        // Shows the spinner before loading so a reload started in code looks like a pull;
        // cleanWorkOrderDetailSuccess turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onRefresh() {
        loadApiData();
    }


    @Override
    public void cleanWorkOrderDetailSuccess(CleanWorkOrderDetailResultBean.DataBean data) {
        mTvContent.setText("工单内容 :   " + data.getContent());
        mTvDate.setText(data.getCleanTime());
        mTvState.setText(data.getStatusName());
        // Replaces the photo rows with the order's current photos.
        mAdapter.setNewData(data.getPhotos());
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // Hidden at the start of every load so a completion row from an earlier state does not
        // remain; only the terminal states below show it again.
        mLyCompleteDate.setVisibility(View.GONE);
        // PROCESSING reveals the separator and the complete button. CANCELED and FINISHED hide the
        // bottom bar and vertical line and show the completion row, labelled with the cancel time
        // or the end time. Any other status leaves those views as they were.
        if (data.getStatus().equals("PROCESSING")) {
            mViewLine.setVisibility(View.VISIBLE);
            mTvCompleteClean.setVisibility(View.VISIBLE);
        } else if (data.getStatus().equals("CANCELED") || data.getStatus().equals("FINISHED")) {
            mLyCompleteDate.setVisibility(View.VISIBLE);
            mLyBottom.setVisibility(View.GONE);
            mViewLineVertical.setVisibility(View.GONE);
            if (data.getStatus().equals("CANCELED")) {
                mTvFlagDate.setText("取消时间 :   ");
                mTvCompleteDate.setText(data.getCancelTime());
            } else {
                mTvFlagDate.setText("完成时间 :   ");
                mTvCompleteDate.setText(data.getEndTime());
            }
        }
        mStateFullLayout.showContent();
    }


    @Override
    public void closeImgUploadAnim(String msg) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Reloads whether or not the upload succeeded; a success toast appears only when msg is
        // non-empty.
        initiativeRefresh();
        if (!RxDataTool.isEmpty(msg)) {
            ToastUtils.showSuccessToast(msg);
        }
    }


    @Override
    public void completeCleanWorkOrderSuccess() {
        ToastUtils.showSuccessToast("已完成工单");
        // Reloads so the header state and bottom bar reflect the finished order.
        initiativeRefresh();
    }
}
