/*
 * Lists the user's open cleaning orders a page at a time and lets a row's buttons act on that
 * order. Every load goes through loadApiData. Its isRefresh flag chooses page one (pull, restart,
 * or after an upload or completion) or the next page (load-more), and it first requests an upload
 * token when the presenter has none. For a photo, the tapped row's id is kept in id, the camera
 * and cropper run, and onActivityResult uploads the compressed image for that id while a loading
 * dialog is shown. Both the upload and the completion end in initiativeRefresh, which reloads from
 * page one.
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
import com.evrabex.property.bean.CleanWorkOrderListResultBean;
import com.evrabex.property.index.adapter.CleanWorkOrderListAdapter;
import com.evrabex.property.index.presenter.CleanWorkOrderListPresenter;
import com.evrabex.property.index.view.ICleanWorkOrderListView;

import java.util.List;

/**
 * The user's open cleaning orders, paged, with pull-to-refresh. A row opens its detail; its
 * buttons take a photo for the order or complete it. The history is a screen of its own.
 */
public class CleanWorkOrderListActivity extends BaseApiWithRefreshActivity implements SwipeRefreshLayout.OnRefreshListener, ICleanWorkOrderListView {

    @BindView(R.id.tv_skin_wokr_order_history)
    TextView mTvSkinWorkOrderHistory;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    CleanWorkOrderListAdapter mAdapter;
    @BindView(R.id.stateFullLayout)
    StatefulLayout mStateFullLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    CleanWorkOrderListPresenter mPresenter = new CleanWorkOrderListPresenter(this, this);
    /**
     * True for a pull-down or forced refresh, false for a load-more request.
     */
    boolean isRefresh = true;
    private LoadingDialog mLoadingDialog;
    /**
     * The id of the row whose button was tapped last; the camera result is uploaded for it.
     */
    String id;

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
        mTvTitle.setText("工单列表");
        // Shown while a photo uploads; closeImgUploadAnim dismisses it.
        mLoadingDialog = new LoadingDialog(this).setLoadingText("图片上传中");
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new CleanWorkOrderListAdapter(R.layout.item_clean_work_order, null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.custom_empty_view);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Marks this load as a next-page load before loadApiData reads the flag. onRefresh
                // sets it back to true.
                isRefresh = false;
                loadApiData();
            }
        }, mRecyclerView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored before the switch because the camera result comes back later, in
                // onActivityResult, and needs this order's id.
                id = mAdapter.getData().get(position).getId();
                switch (view.getId()) {
                    case R.id.tv_take_photo:
                        // Opens the camera for one image with preview and compression, and with a
                        // cropper that starts at 1:1 but can be resized freely. The result returns
                        // under CHOOSE_REQUEST, which onActivityResult checks.
                        PictureSelector.create(CleanWorkOrderListActivity.this).openCamera(PictureMimeType.ofImage()).previewImage(true).enableCrop(true).compress(true).withAspectRatio(1, 1).freeStyleCropEnabled(true).showCropFrame(true).showCropGrid(false).forResult(PictureConfig.CHOOSE_REQUEST);
                        break;
                    case R.id.tv_complete_clean:
                        // Completes the order at once, with no confirmation step.
                        // completeCleanWorkOrderSuccess then reloads the list.
                        mPresenter.completeWorkOrder(UserHelper.getInstance().getUserId(), id);
                        break;
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CleanWorkOrderListActivity.this, CleanWorkOrderDetailActivity.class);
                intent.putExtra("id", mAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @OnClick({R.id.tv_skin_wokr_order_history, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skin_wokr_order_history:
                startActivity(new Intent(this, CleanWorkOrderHistoryActivity.class));
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, or any other request code, does nothing here.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first item is used. Its compressed path is the file uploaded, matching
            // compress(true) in the camera call.
            if (selectList != null && selectList.size() > 0) {
                mLoadingDialog.show();
                mPresenter.upLoadImg(UserHelper.getInstance().getUserId(), id, selectList.get(0).getCompressPath());
            } else {
                ToastUtils.showErrorToast("程序异常");
            }
        }
    }

    public void initiativeRefresh() {
        // Shows the spinner here because no pull started it. cleanWorkOrderListSuccess turns it
        // off.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    protected void loadApiData() {
        // Only page-one loads run the base class's loading step; load-more skips it.
        if (isRefresh) {
            super.loadApiData();
        }
        // The token is requested only while the presenter holds none, so later loads reuse the
        // same token.
        if (mPresenter.mQiNiuToken == null) {
            mPresenter.getQiNiuToken();
        }
        // The presenter receives isRefresh to tell a first-page load from a load-more.
        mPresenter.cleanWorkOrderList(UserHelper.getInstance().getUserId(), isRefresh);
    }

    @Override
    public void onRefresh() {
        // A pull always restarts at page one, even right after a load-more has set the flag to
        // false.
        isRefresh = true;
        loadApiData();
    }

    @Override
    protected void onRestart() {
        // Back from the detail or the history, the list shows what changed there.
        super.onRestart();
        initiativeRefresh();
    }

    @Override
    public void cleanWorkOrderListSuccess(CleanWorkOrderListResultBean.DataBean bean) {
        // Page 1 replaces the rows and later pages are appended. For example, after a completion,
        // initiativeRefresh brings page 1 again, and the finished order is gone if the server no
        // longer lists it.
        if (bean.getPageNo() == 1) {
            mAdapter.setNewData(bean.getList());
        } else {
            mAdapter.addData(bean.getList());
        }
        // loadMoreEnd stops requesting pages when there is no next one. loadMoreComplete readies
        // the next request.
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
        // The dialog may already be closed, so it is dismissed only while it is showing.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Reloads from page one once the upload has ended.
        initiativeRefresh();
        // An empty msg gives no toast.
        if (!RxDataTool.isEmpty(msg))
            ToastUtils.showSuccessToast(msg);
    }

    @Override
    public void completeCleanWorkOrderSuccess() {
        ToastUtils.showSuccessToast("已完成工单");
        initiativeRefresh();
    }
}
