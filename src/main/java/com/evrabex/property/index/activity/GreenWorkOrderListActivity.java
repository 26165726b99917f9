/*
 * Lists work orders page by page. It shows either the open ones (WAIT, PROCESSING) or, when
 * started with isHistory true, the closed ones (FINISHED, CANCELED). The status list chosen in
 * init is sent with every GreenWorkOrderListPresenter request. isRefresh tells the presenter
 * whether a request is a first-page reload or a load-more call. Open rows offer a camera button,
 * whose photo onActivityResult uploads for the order held in id, and a complete button; both paths
 * end in initiativeRefresh. Tapping a row opens GreenWorkOrderDetailActivity, and returning from
 * it reloads the open list in onRestart.
 */
package com.evrabex.property.index.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rx.mvp.base.BaseApiWithRefreshActivity;
import com.rx.mvp.manager.UserHelper;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.LoadingDialog;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;
import com.evrabex.property.bean.GreenWorkOrderListResultBean;
import com.evrabex.property.index.adapter.GreenWorkOrderListAdapter;
import com.evrabex.property.index.presenter.GreenWorkOrderListPresenter;
import com.evrabex.property.index.view.IGreenWorkListView;

import java.util.ArrayList;
import java.util.List;

public class GreenWorkOrderListActivity extends BaseApiWithRefreshActivity implements SwipeRefreshLayout.OnRefreshListener, IGreenWorkListView {


    @BindView(R.id.tv_skin_wokr_order_history)
    TextView mTvSkinWorkOrderHistory;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    GreenWorkOrderListAdapter mAdapter;
    @BindView(R.id.stateFullLayout)
    StatefulLayout mStateFullLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    GreenWorkOrderListPresenter mPresenter = new GreenWorkOrderListPresenter(this, this);
    /**
     * It is true for a swipe or programmatic refresh and false while the adapter asks for the next
     * page. onRefresh and the load-more listener set it before each load.
     */
    boolean isRefresh = true;
    /**
     * These statuses are sent to the presenter with every list request; init fills them from
     * isHistory.
     */
    List<String> mStatusList = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    /**
     * This holds the green id of the row whose photo or complete button was last tapped.
     * onActivityResult reads it later, when the camera returns.
     */
    String id;
    boolean isHistory = false;//是否是历史记录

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
        return R.layout.acivity_work_order_list;
    }

    @Override
    protected void initView() {
        mLoadingDialog = new LoadingDialog(this).setLoadingText("图片上传中");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new GreenWorkOrderListAdapter(R.layout.item_green_work_order, null,isHistory);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // setEmptyView with a layout id inflates that layout into the bound RecyclerView, so the
        // adapter is bound first.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.custom_empty_view);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marking this load as a next-page request makes loadApiData skip the base refresh
                // step and tells the presenter to fetch the next page.
                isRefresh = false;
                loadApiData();
            }
        }, mRecyclerView);

        // History rows get no child-click handling, so their photo and complete buttons trigger
        // nothing.
        if (!isHistory) {
            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The id is stored before the switch, because the camera result arrives later
                    // in onActivityResult and must upload to this row's order.
                    id = mAdapter.getData().get(position).getGreenId();
                    switch (view.getId()) {
                        case R.id.tv_take_photo:
                            PictureSelector.create(GreenWorkOrderListActivity.this).openCamera(PictureMimeType.ofImage()).previewImage(true).enableCrop(true).compress(true).withAspectRatio(1, 1).freeStyleCropEnabled(true).showCropFrame(true).showCropGrid(false).forResult(PictureConfig.CHOOSE_REQUEST);
                            break;
                        case R.id.tv_complete_green:
                            mPresenter.completeWorkOrder(UserHelper.getInstance().getUserId(), id);
                            break;
                    }

                }
            });
        }


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(GreenWorkOrderListActivity.this, GreenWorkOrderDetailActivity.class);
                // The detail screen reads this extra as its order id.
                intent.putExtra("id", mAdapter.getData().get(position).getGreenId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // The history screen asks for closed orders and the normal screen for open ones, and the
        // title text changes to match.
        if (isHistory) {
            mStatusList.add("FINISHED");
            mStatusList.add("CANCELED");
            mTvTitle.setText("历史记录");
        } else {
            mStatusList.add("WAIT");
            mStatusList.add("PROCESSING");
            mTvTitle.setText("工单列表");

        }
    }

    @Override
    protected void initBundleData() {
        super.initBundleData();
        isHistory = getIntent().getBooleanExtra("isHistory",false);
        // The history link is hidden on the history screen, so history cannot be opened from
        // within history.
        if (isHistory){
            mTvSkinWorkOrderHistory.setVisibility(View.GONE);
        }else {
            mTvSkinWorkOrderHistory.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_skin_wokr_order_history, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skin_wokr_order_history:
                // This opens this same activity again in history mode.
                Intent intent = new Intent(this, GreenWorkOrderListActivity.class);
                intent.putExtra("isHistory",true);
                startActivity(intent);
                break;

            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CHOOSE_REQUEST matches the forResult code used by the row photo button.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mLoadingDialog.show();
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                // The first returned image's compressed path is uploaded to the order held in id.
                mPresenter.upLoadImg(UserHelper.getInstance().getUserId(), id, selectList.get(0).getCompressPath());
            } else {
                // No media came back, so no upload will reach closeImgUploadAnim, and the dialog
                // must be closed here.
                mLoadingDialog.dismiss();
                ToastUtils.showErrorToast("程序异常");
            }
        }
    }

    public void initiativeRefresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void loadApiData() {
        // Only a first-page reload runs the base class's load step. A load-more call skips it and
        // goes straight to the presenter.
        if (isRefresh) {
            super.loadApiData();
        }
        // The upload token is fetched once and kept on the presenter.
        if (mPresenter.mQiNiuToken == null) {
            mPresenter.getQiNiuToken();
        }
        mPresenter.greenWorkOrderList(UserHelper.getInstance().getUserId(), mStatusList, isRefresh);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        loadApiData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the open list, for example from the detail screen after completing an
        // order, reloads it. The history list is not reloaded.
        if (!isHistory) {
            initiativeRefresh();
        }
    }

    @Override
    public void greenWorkOrderListSuccess(GreenWorkOrderListResultBean.DataBean bean) {
        // Page 1 replaces the rows, and later pages are appended. For example, after pages 1 and 2
        // have loaded, a swipe refresh asks for page 1 again, and setNewData drops the page-2
        // rows.
        if (bean.getPageNo() == 1) {
            mAdapter.setNewData(bean.getList());
        } else {
            mAdapter.addData(bean.getList());
        }

        // loadMoreEnd stops further load-more requests. loadMoreComplete lets the next scroll to
        // the end ask for another page.
        if (!bean.isHasNextPage()) {
            mAdapter.loadMoreEnd();
        } else {
            mAdapter.loadMoreComplete();
        }

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);

        }
        mStateFullLayout.showContent();
    }

    @Override
    public void closeImgUploadAnim(String msg) {
        // This ends the upload flow begun in onActivityResult. It closes the dialog, reloads from
        // page 1, and shows msg as a toast only when msg is not empty.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        initiativeRefresh();
        if (!RxDataTool.isEmpty(msg))
            ToastUtils.showSuccessToast(msg);
    }

    @Override
    public void completeGreenWorkOrderSuccess() {
        // The list reloads from page 1. If the order's new status is no longer WAIT or PROCESSING,
        // it drops out of the open list.
        ToastUtils.showSuccessToast("已完成工单");
        initiativeRefresh();
    }

}
