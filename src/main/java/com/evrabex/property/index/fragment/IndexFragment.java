/*
 * Drives a home screen that shows property and task summaries, an emergency panel and an advert
 * banner, choosing which sections appear from the online user's identity value and role codes.
 * initView reads the user and role list; configLayout applies visibility from them and from the
 * hasEmergency flag. loadApiData asks IndexInfoPresenter for index info, emergency counts and
 * adverts, and the IIndexInfoView callbacks below fill the views with the results. hasEmergency is
 * written by the emergency callback and read by configLayout, which that callback reruns so the
 * panel swap shows at once. Pull-to-refresh, resuming and EventBus events trigger reloads, with
 * isSilenceLoad passed through to the presenter.
 */
package com.evrabex.property.index.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rx.mvp.base.BaseApiWithRefreshFragment;
import com.rx.mvp.bean.RoleVol;
import com.rx.mvp.bean.User;
import com.rx.mvp.manager.UserHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtools.RxDataTool;
import com.vondear.rxtools.RxSPTool;
import com.vondear.rxtools.RxTool;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.evrabex.property.Html5Activity;
import com.evrabex.property.R;
import com.evrabex.property.approval.activity.ApprovalMainActivity;
import com.evrabex.property.approval.activity.ApprovalMineActivity;
import com.evrabex.property.bean.AdListBean;
import com.evrabex.property.bean.EmergencyStatusBean;
import com.evrabex.property.bean.HasEmergencyEvent;
import com.evrabex.property.bean.IndexInfoResultBean;
import com.evrabex.property.bean.IndexRefreshEvent;
import com.evrabex.property.bean.IndexTaskInfoResultBean;
import com.evrabex.property.bean.PropertyInfoResultBean;
import com.evrabex.property.index.activity.CleanWorkOrderListActivity;
import com.evrabex.property.index.activity.GreenWorkOrderListActivity;
import com.evrabex.property.index.activity.InviteCodeActivity;
import com.evrabex.property.index.activity.RepairTaskListActivity;
import com.evrabex.property.index.presenter.IndexInfoPresenter;
import com.evrabex.property.index.view.IIndexInfoView;
import com.evrabex.property.mine.activity.MineAccessControlActivity;
import com.evrabex.property.security.PatrolActivity;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: (首页)
 */
public class IndexFragment extends BaseApiWithRefreshFragment implements IIndexInfoView,
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_property_name)
    TextView mTvPropertyName;
    @BindView(R.id.tv_complete_task_amount)
    TextView mTvCompleteTaskAmount;
    @BindView(R.id.tv_uncomplte_task_amount)
    TextView mTvUncomplteTaskAmount;
    @BindView(R.id.tv_task_list_amount)
    TextView mTvTaskListAmount;
    @BindView(R.id.tv_skin_task_list)
    TextView mTvSkinTaskList;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.ly_common)
    LinearLayout mLyCommon;
    @BindView(R.id.ly_task)
    LinearLayout mLyTask;
    @BindView(R.id.ly_manager)
    LinearLayout mLyManager;
    @BindView(R.id.ly_repair)
    LinearLayout mLyRepair;
    @BindView(R.id.ly_feet)
    LinearLayout mLyFeet;
    @BindView(R.id.ly_clean)
    LinearLayout mLyClean;
    @BindView(R.id.ly_green)
    LinearLayout mLyGreen;
    @BindView(R.id.relay_task_amount)
    RelativeLayout mRelayTaskAmount;
    @BindView(R.id.approve_layout)
    LinearLayout mApprovelayout;
    @BindView(R.id.tv_one)
    TextView mWaitApproval;
    @BindView(R.id.ly_other)
    LinearLayout mOtherLayout;
    @BindView(R.id.ly_statistics)
    LinearLayout mStatisticsLayout;
    @BindView(R.id.tv_emergency_layout)
    RelativeLayout mEmergencyLayout;
    @BindView(R.id.current_emergency_count)
    TextView mUnDisposedCount;
    @BindView(R.id.handing_emergency_count)
    TextView mProcessedCount;
    @BindView(R.id.complete_emergency_count)
    TextView mFinishCount;
    @BindView(R.id.manager_emergency_detail_btn)
    RelativeLayout mManagerEmergencyBtnLayout;
    @BindView(R.id.ly_manager_emergency)
    LinearLayout mManagerEmergencyLayout;
    @BindView(R.id.ly_mine_application)
    LinearLayout mLyMineApplication;

    /**
     * Role list read in initView; isFeetEmployee, skinTaskListActivity and indexInfoSuccess look
     * only at position 0, while configLayout walks every entry.
     */
    List<RoleVol> mRoleList;
    User onLineUser;
    /**
     * 紧急信息提醒
     */
    private boolean hasEmergency;

    Integer[] imgArray = new Integer[]{R.mipmap.banner_one, R.mipmap
            .banner_two, R.mipmap.banner_three};

    /**
     * Created with this fragment as its callback target, so results come back through the
     * IIndexInfoView methods further down.
     */
    IndexInfoPresenter mPresenter = new IndexInfoPresenter(this, this);

    /**
     * 是否是静默刷新数据
     */
    boolean isSilenceLoad = true;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadApiData reads onLineUser; if it is still null here, identityIsEmpty is true and the
        // else branch requests the manager info.
        loadApiData();
    }

    @Override
    public void initView() {
        super.initView();
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(5000);
        mBanner.setIndicatorGravity(6);
        // GlideImageLoader casts every banner item to AdListBean, so the list given to setImages
        // must hold only that type.
        mBanner.setImageLoader(new GlideImageLoader());
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // An online user must be present here, since its role list is read on the next line.
        onLineUser = UserHelper.getInstance().getOnLineUser();
        mRoleList = onLineUser.getRoleVoList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies visibility on every return to the screen using the last known hasEmergency
        // value, and refreshes the waiting-approval count, which loadApiData never requests.
        configLayout();
        mPresenter.getWaitApprovalNum();
    }

    /**
     * Identity "1" shows the common block; when the first role is "1001" the emergency panel
     * replaces the task-amount area while hasEmergency is true. Identity "9" shows the manager,
     * approval, statistics and other blocks, then one block per role code. Any other identity, or
     * a null user or role list, changes nothing. Example: identity "9", roles ["1000","1001"],
     * isHead "Y", hasEmergency false shows the repair and feet blocks plus the emergency detail
     * button.
     */
    private void configLayout() {
        if (onLineUser != null && mRoleList != null) {
            if (!identityIsEmpty() && onLineUser.getIdentity().equals("1")) {
                mLyCommon.setVisibility(View.VISIBLE);
                mLyManager.setVisibility(View.GONE);
                mApprovelayout.setVisibility(View.GONE);
                mStatisticsLayout.setVisibility(View.GONE);
                mOtherLayout.setVisibility(View.GONE);
                mManagerEmergencyLayout.setVisibility(View.GONE);
                mManagerEmergencyBtnLayout.setVisibility(View.GONE);
                mEmergencyLayout.setVisibility(View.GONE);
                // isFeetEmployee checks only the first role, so a "1001" in a later position does
                // not reach this branch.
                if (isFeetEmployee()) {
                    mTvTaskListAmount.setVisibility(View.GONE);
                    if (hasEmergency) {
                        mRelayTaskAmount.setVisibility(View.GONE);
                        mEmergencyLayout.setVisibility(View.VISIBLE);
                    } else {
                        mRelayTaskAmount.setVisibility(View.VISIBLE);
                        mEmergencyLayout.setVisibility(View.GONE);
                    }
                }
            } else if (!identityIsEmpty() && onLineUser.getIdentity().equals("9")) {
                mLyCommon.setVisibility(View.GONE);
                mLyManager.setVisibility(View.VISIBLE);
                mRelayTaskAmount.setVisibility(View.GONE);
                mApprovelayout.setVisibility(View.VISIBLE);
                mStatisticsLayout.setVisibility(View.VISIBLE);
                mOtherLayout.setVisibility(View.VISIBLE);
                // Emergency views are reset to GONE first so the loop can show them only for a
                // head holding role "1001".
                mManagerEmergencyBtnLayout.setVisibility(View.GONE);
                mManagerEmergencyLayout.setVisibility(View.GONE);
                mEmergencyLayout.setVisibility(View.GONE);
                // This loop only sets role blocks to VISIBLE and never to GONE.
                for (RoleVol item : mRoleList) {
                    if (item.getCode().equals("1000")) {
                        mLyRepair.setVisibility(View.VISIBLE);
                    } else if (item.getCode().equals("1001")) {
                        mLyFeet.setVisibility(View.VISIBLE);
                        // isHead must be exactly "Y"; TextUtils.equals also accepts a null value
                        // without throwing.
                        if (TextUtils.equals("Y", onLineUser.getIsHead())) {
                            mManagerEmergencyLayout.setVisibility(View.VISIBLE);
                            if (hasEmergency) {
                                mManagerEmergencyBtnLayout.setVisibility(View.GONE);
                                mEmergencyLayout.setVisibility(View.VISIBLE);
                            } else {
                                mManagerEmergencyBtnLayout.setVisibility(View.VISIBLE);
                                mEmergencyLayout.setVisibility(View.GONE);
                            }
                        }
                    } else if (item.getCode().equals("1002")) {
                        mLyClean.setVisibility(View.VISIBLE);
                    } else if (item.getCode().equals("1003")) {
                        mLyGreen.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * True only when the first role's code is "1001"; a null or empty list gives false, and
     * ["1000","1001"] also gives false because later entries are ignored.
     */
    private boolean isFeetEmployee() {
        return mRoleList != null && mRoleList.size() > 0 && mRoleList.get(0).getCode()
                .equals("1001");
    }

    @Override
    public void init() {
        super.init();
        // The isRegistered guard matters because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 加载接口数据
     */
    @Override
    protected void loadApiData() {
        // Identity "1" loads employee info, plus emergency counts only when the first role is
        // "1001"; any other identity, including a missing one, loads manager info and emergency
        // counts. Adverts are requested in every case.
        if (!identityIsEmpty() && onLineUser.getIdentity().equals("1")) {
            // isSilenceLoad starts true and becomes false on the first pull-to-refresh; nothing
            // here sets it back.
            mPresenter.indexEmployeeInfo(UserHelper.getInstance().getUserId(), isSilenceLoad);
            if (isFeetEmployee()) {
                mPresenter.getEmergencyStatusCount(UserHelper.getInstance().getUserId(),
                        UserHelper.getInstance().getBiotopeId());
            }
        } else {
            mPresenter.indexManagerInfo(UserHelper.getInstance().getUserId(), isSilenceLoad);
            mPresenter.getEmergencyStatusCount(UserHelper.getInstance().getUserId(),
                    UserHelper.getInstance().getBiotopeId());
        }
        mPresenter.getAdList();
    }

    @Override
    protected StatefulLayout initStatefullLayout() {
        // No stateful layout is supplied, so the base class receives null from this hook.
        return null;
    }

    @Override
    protected SwipeRefreshLayout initSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }



    public void updateBanner() {
        // Same call as onStart, for restarting the banner from outside the lifecycle.
        mBanner.startAutoPlay();
    }

    public void initiativeRefresh() {
        // Shows the spinner as a user pull would before loading; the check skips setRefreshing
        // when it is already spinning.
        if (!mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        onRefresh();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_index;
    }

    /**
     * Opens the task screen for the first role's code; an empty or null list, or a code other than
     * "1000" to "1003", does nothing.
     */
    private void skinTaskListActivity() {
        if (mRoleList != null && mRoleList.size() > 0) {
            String code = mRoleList.get(0).getCode();
            if (code.equals("1000")) {
                startActivity(new Intent(getActivity(), RepairTaskListActivity.class));
            } else if (code.equals("1001")) {
                // RxPermissions emits true only when every listed permission is granted; a single
                // denial shows the warning toast instead of opening PatrolActivity.
                new RxPermissions(getActivity()).request(Manifest.permission
                                .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean agree) throws Exception {
                                if (agree) {
                                    startActivity(new Intent(IndexFragment.this.getActivity(),
                                            PatrolActivity.class));
                                } else {
                                    ToastUtils.showWarningToast("去设置打开相应权限");
                                }
                            }
                        });
            } else if (code.equals("1002")) {
                startActivity(new Intent(getActivity(), CleanWorkOrderListActivity.class));
            } else if (code.equals("1003")) {
                startActivity(new Intent(getActivity(), GreenWorkOrderListActivity.class));
            }
        }
    }

    private boolean identityIsEmpty() {
        // Callers test this before calling equals on the identity, so a missing user or empty
        // identity falls through without dereferencing null.
        return onLineUser == null || RxDataTool.isEmpty(onLineUser.getIdentity());
    }

    @OnClick({R.id.iv_feet, R.id.iv_clean, R.id.iv_green, R.id
            .tv_skin_task_list, R.id.manager_emergency_detail_btn, R.id.iv_skin_access_control, R
            .id.tv_emergency_layout, R.id.iv_repair, R.id.ly_wait_approve, R.id.ly_approve, R.id
            .ly_statistics, R.id.ly_invite})
    public void onViewClicked(View view) {
        // Most entries open Html5Activity at a fixed page; the emergency panel picks its page by
        // identity "1" or "9" and does nothing for other identities.
        switch (view.getId()) {
            case R.id.iv_skin_access_control:
                startActivity(new Intent(getActivity(), MineAccessControlActivity.class));
                break;
            case R.id.tv_emergency_layout:
                if (!identityIsEmpty() && onLineUser.getIdentity().equals("1")) {
                    skinHtml5Activity("https://h5.app.example/wuyeH5/index.html#/sos/sosDetail");
                } else if (!identityIsEmpty() && onLineUser.getIdentity().equals("9")) {
                    skinHtml5Activity("https://h5.app.example/wuyeH5/index.html#/sosList");
                }
                break;
            case R.id.manager_emergency_detail_btn:
                skinHtml5Activity("https://h5.app.example/wuyeH5/index.html#/sosList");
                break;
            case R.id.iv_repair:
                skinHtml5Activity("https://h5.app.example/wuyeH5/index.html#/mainList");
                break;
            case R.id.iv_clean:
                skinHtml5Activity("https://h5.app.example/wuyeH5/index.html#/clean/cleanType");
                break;
            case R.id.iv_green:
                skinHtml5Activity("https://h5.app.example/wuyeH5/index.html#/afforest/afforestType");
                break;
            case R.id.iv_feet:
                skinHtml5Activity("https://h5.app.example/wuyeH5/index.html#/guardList");
                break;
            case R.id.tv_skin_task_list:
                skinTaskListActivity();
                break;
            case R.id.ly_wait_approve:
                startActivity(new Intent(getContext(), ApprovalMineActivity.class));
                break;
            case R.id.ly_approve:
                startActivity(new Intent(getActivity(), ApprovalMainActivity.class));
                break;
            case R.id.ly_statistics:
                skinHtml5Activity("https://h5.app.example/wuyeH5/index.html#/statistic");
                break;
            case R.id.ly_invite:
                startActivity(new Intent(getActivity(), InviteCodeActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Html5Activity receives the page address only through the "url" extra.
     */
    private void skinHtml5Activity(String urlString) {
        Intent intent = new Intent(getActivity(), Html5Activity.class);
        intent.putExtra("url", urlString);
        startActivity(intent);
    }

    /**
     * Banner adapter: displayImage casts each item to AdListBean and loads its image URL with
     * Glide; createImageView builds center-cropped rounded views with corner radius 10 and no oval
     * shape.
     */
    class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            AdListBean bean = (AdListBean) path;
            Glide.with(context).load(bean.getImgUrl()).into(imageView);
        }

        @Override
        public ImageView createImageView(Context context) {
            RoundedImageView imageView = new RoundedImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(10);
            imageView.setOval(false);
            return imageView;
        }
    }

    @Override
    public void indexInfoSuccess(IndexInfoResultBean indexInfoResultBean) {
        // Either part of the result may be null; each is checked before use except where noted
        // below.
        IndexTaskInfoResultBean.DataBean taskResultBean = indexInfoResultBean.getTaskResultBean();
        PropertyInfoResultBean.DataBean propertyResultBean = indexInfoResultBean
                .getPropertyResultBean();
        if (propertyResultBean != null) {
            mTvAddress.setText(propertyResultBean.getBiotopeName());
            mTvPropertyName.setText(propertyResultBean.getPropertyName());
        }
        // Task counts and the task-button style apply only to identity "1"; other identities just
        // get the property name and address.
        if (!identityIsEmpty() && onLineUser.getIdentity().equals("1")) {
            if (taskResultBean != null) {
                mTvCompleteTaskAmount.setText(taskResultBean.getFinish() + "");
                mTvUncomplteTaskAmount.setText(taskResultBean.getStayFinish() + "");
            }
            // Role "1001" is skipped here because its area is controlled by configLayout and the
            // emergency callback.
            if (mRoleList != null && mRoleList.size() > 0 && !mRoleList.get(0).getCode().equals("1001")) {
                String code = mRoleList.get(0).getCode();
                // && binds tighter than ||, so the normal task-list style applies to "1000" when
                // hasNewOrder is non-null and not "Y", or to any "1002" or "1003"; "1000" with
                // hasNewOrder "Y" or null gets the orange new-order style. Example: code "1000",
                // hasNewOrder "N", all 7 shows "X 7" and "任务列表".
                if (code.equals("1000") && taskResultBean.getHasNewOrder() != null && !taskResultBean.getHasNewOrder().equals("Y")
                        || code.equals("1002")
                        || code.equals("1003")) {
                    mTvSkinTaskList.setBackgroundResource(R.drawable.shape_round_six_7cc46a);
                    mTvTaskListAmount.setText("X " + taskResultBean.getAll());
                    mTvTaskListAmount.setVisibility(View.VISIBLE);
                    mTvSkinTaskList.setText("任务列表");
                } else {
                    mTvSkinTaskList.setBackgroundResource(R.drawable.bg_btn_round_six_orange);
                    mTvSkinTaskList.setText("有新工单！快抢");
                    mTvTaskListAmount.setVisibility(View.GONE);
                }
            }
        }
        // Only this callback stops the spinner; the emergency and advert callbacks leave it
        // running.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (propertyResultBean != null) {
            // Stores the community name in shared preferences under "BiotopeName" so it can be
            // read outside this screen.
            RxSPTool.putString(RxTool.getContext(), "BiotopeName", propertyResultBean
                    .getBiotopeName());
        }
    }

    @Override
    public void getEmergencyStatusCountSuccess(EmergencyStatusBean resultBean) {
        // True when any case is undisposed or the current user id is among the dispose ids.
        // Example: undisposed 0 with the user's id listed still sets it true.
        if (resultBean.getUndisposed() > 0 || resultBean.getDisposeIds().contains
                (UserHelper.getInstance().getUserId())) {
            hasEmergency = true;
        } else {
            hasEmergency = false;
        }
        // Rerun so the panel or button swap driven by hasEmergency takes effect without waiting
        // for onResume.
        configLayout();
        mUnDisposedCount.setText(String.valueOf(resultBean.getUndisposed()));
        // A processed count above zero is drawn in a different ARGB colour from a count of zero.
        if (resultBean.getProcessed() > 0) {
            mProcessedCount.setTextColor(0xFF00D513);
        } else {
            mProcessedCount.setTextColor(0xFF4A4A4A);
        }
        mProcessedCount.setText(String.valueOf(resultBean.getProcessed()));
        mFinishCount.setText(String.valueOf(resultBean.getFinish()));
    }

    @Override
    public void notifyWaitApprovalNum(int number) {
        mWaitApproval.setText(String.valueOf(number));
    }

    @Override
    public void notifyAdList(List<AdListBean> resultBean) {
        // Replaces the banner's items and restarts it; each item reaches GlideImageLoader as an
        // AdListBean.
        mBanner.setImages(resultBean);
        mBanner.start();
    }

    /**
     * 处理紧急状态
     *
     * @param emergencyEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(HasEmergencyEvent emergencyEvent) {
        // Runs on the main thread per ThreadMode.MAIN and reloads only the emergency counts, not
        // the rest of the index data.
        mPresenter.getEmergencyStatusCount(UserHelper.getInstance().getUserId(),
                UserHelper.getInstance().getBiotopeId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IndexRefreshEvent event) {
        // Only events whose isRefresh is true trigger the full reload with the spinner shown.
        if (event.isRefresh()) {
            initiativeRefresh();
        }
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // Marks this and all later loads as non-silent when passed to the presenter.
        isSilenceLoad = false;
        loadApiData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-play runs only between onStart and onStop, so the banner does not advance while the
        // fragment is not visible.
        mBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mBanner.stopAutoPlay();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onStop means events are still received while the
        // fragment is stopped.
        EventBus.getDefault().unregister(this);
    }
}
