/*
 * Lists open repair orders for the logged-in user and handles the actions on each row. loadApiData
 * asks RepairTaskListPresenter for the list, and taskListSuccess replaces the backing list and
 * stops the refresh spinner. A tap on a row button first passes a 24-hour overdue check, then is
 * routed by view id: grabbing and completing go to the presenter, whose success and failure
 * callbacks call initiativeRefresh; cancelling and delaying open other screens. The activity
 * registers with EventBus in initView and unregisters in onDestroy. A successful CancleTaskEvent,
 * a new intent or a pull-to-refresh also reload the list.
 */
package com.evrabex.property.index.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.rx.mvp.base.BaseApiWithRefreshActivity;
import com.rx.mvp.manager.UserHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vondear.rxtools.RxDeviceTool;
import com.vondear.rxtools.RxTool;
import com.vondear.rxtools.ToastUtils;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.yishengyue.lifetime.commonutils.util.TimeUtils;
import com.evrabex.property.R;
import com.evrabex.property.bean.CancleTaskEvent;
import com.evrabex.property.bean.TaskListResultBean;
import com.evrabex.property.index.adapter.TaskListAdapter;
import com.evrabex.property.index.presenter.RepairTaskListPresenter;
import com.evrabex.property.index.view.ITaskListView;
import com.evrabex.property.widget.SingleCheckDialog;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RepairTaskListActivity extends BaseApiWithRefreshActivity implements SwipeRefreshLayout.OnRefreshListener, ITaskListView {


    /**
     * Passed to RxPermissions before dialling the owner's number.
     */
    private static final String[] CALL_PHONE_PERMISSION = {Manifest.permission.CALL_PHONE};
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.stateFullLayout)
    StatefulLayout mStateFullLayout;
    TaskListAdapter mAdapter;
    /**
     * Replaced by reference on each successful load, so the click handlers always index into the
     * latest list.
     */
    List<TaskListResultBean.DataBean> mTaskList = new ArrayList<>();
    RepairTaskListPresenter mPresenter = new RepairTaskListPresenter(this, this);
    /**
     * Assigned in init, together with mSingleCheckDialog.
     */
    RxPermissions mRxPermissions;
    SingleCheckDialog mSingleCheckDialog;

    @Override
    protected void initView() {
        // Registering here pairs with the unregister in onDestroy; EventBus rejects registering
        // the same subscriber twice.
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new TaskListAdapter(R.layout.item_task_list, mTaskList, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // setEmptyView with a layout id inflates against the bound RecyclerView, so binding has to
        // come before it.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.custom_empty_view);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Drops taps whose position no longer exists, since the list can be swapped
                // between drawing a row and tapping it.
                if (mTaskList.size() <= position) return;
                // orders more than a day past their reservation time can no longer be handled
                if (!TextUtils.isEmpty(mTaskList.get(position).getReservationTime())
                        && TimeUtils.getNowMills() - TimeUtils.string2Millis(mTaskList.get(position).getReservationTime(), new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())) > 86400000L) {
                    // Reached when the reservation is more than 86,400,000 ms (24 h) in the past;
                    // for example, 25 h gives 90,000,000 ms and every button on that row is
                    // blocked, calling included. An empty reservation time skips the check.
                    ToastUtils.showErrorToast("该工单已超时，请联系管理员");
                    return;
                }
                switch (view.getId()) {
                    //抢单
                    case R.id.tv_contend_task:
                        // The result arrives as contendTaskSuccess or contendTaskFail, and both
                        // reload the list.
                        mPresenter.contendTask(UserHelper.getInstance().getUserId(), mTaskList.get(position).getId());
                        break;

                    case R.id.tv_cancel_task:
                        // Cancelling happens on another screen; it reports back with a
                        // CancleTaskEvent that triggers a refresh here.
                        final Intent intent = new Intent(RepairTaskListActivity.this, CancleWorkOrderActivity.class);
                        intent.putExtra("repairId", mTaskList.get(position).getId());
                        startActivity(intent);
                        break;

                    //拨打电话
                    case R.id.tv_skin_call:
                        // The phone number is read from the list only when the permission result
                        // arrives; a denial shows a warning toast instead of dialling.
                        mRxPermissions.request(CALL_PHONE_PERMISSION).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(@NonNull Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    RxDeviceTool.dial(RepairTaskListActivity.this, mTaskList.get(position).getUserPhone());
                                } else {
                                    ToastUtils.showWarningToast("去设置打开拨打电话权限");
                                }
                            }
                        });
                        break;

                    //完成
                    case R.id.tv_complete_task:
                        // Three-button confirm dialog, with the middle button in the highlight
                        // colour.
                        final NormalDialog dialog = new NormalDialog(RepairTaskListActivity.this);
                        dialog.isTitleShow(false)
                                .btnNum(3)
                                .content("业主" + mTaskList.get(position).getUsername() + "\n" + mTaskList.get(position).getUserPhone() + "的报修是否已经完成?")
                                .showAnim(null)
                                .dismissAnim(null)
                                .btnText("否", "是", "工单延期")
                                .btnTextColor(
                                        ContextCompat.getColor(RxTool.getContext(), R.color.Color333333),
                                        ContextCompat.getColor(RxTool.getContext(), R.color.Color44B028),
                                        ContextCompat.getColor(RxTool.getContext(), R.color.Color333333))
                                .cornerRadius(12)
                                .widthScale(0.75f)
                                .btnTextSize(17f, 17f, 17f)
                                .contentGravity(Gravity.CENTER)
                        ;
                        // Listeners follow the order of btnText: the first only closes the dialog,
                        // the second submits completion, the third opens TaskDelayActivity for
                        // this order.
                        dialog.setOnBtnClickL(new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                dialog.dismiss();
                                // Dismissed first so the dialog is gone before the request and the
                                // refresh that follows its success.
                                mPresenter.completeTask(UserHelper.getInstance().getUserId(), mTaskList.get(position).getId());
                            }
                        }, new OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                Intent intent = new Intent(RepairTaskListActivity.this, TaskDelayActivity.class);
                                intent.putExtra("repairId", mTaskList.get(position).getId());
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // An instance that is handed a new intent reloads rather than showing stale orders.
            initiativeRefresh();
        }
    }

    @Override
    protected void init() {
        super.init();
        // super.init runs first so the base class setup is done before these helpers are created.
        mRxPermissions = new RxPermissions(this);
        mSingleCheckDialog = new SingleCheckDialog(RepairTaskListActivity.this);

    }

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
        return R.layout.activity_task_list;
    }

    @Override
    protected void loadApiData() {
        super.loadApiData();
        // Fetches the whole list for the current user id; there is no paging on this screen.
        mPresenter.TaskList(UserHelper.getInstance().getUserId());
    }

    @OnClick({R.id.iv_back, R.id.tv_skin_task_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_skin_task_history:
                startActivity(new Intent(RepairTaskListActivity.this, RepairTaskListHistoryActivity.class));
                break;
        }
    }

    public void initiativeRefresh() {
        // Shows the spinner before reloading; taskListSuccess hides it again.
        mSwipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        loadApiData();

    }

    @Override
    public void taskListSuccess(List<TaskListResultBean.DataBean> taskList) {
        // The adapter is given this same list, so both refer to the newly loaded data.
        mTaskList = taskList;
        mAdapter.setNewData(mTaskList);
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mStateFullLayout.showContent();
    }

    @Override
    public void completeTaskSuccess() {
        initiativeRefresh();
        // Reloads so the completed order's new state shows up.
        ToastUtils.showSuccessToast("提交成功");
    }

    @Override
    public void contendTaskSuccess() {
        ToastUtils.showSuccessToast("恭喜您抢单成功");
        initiativeRefresh();
    }

    @Override
    public void contendTaskFail() {
        // A failed grab also reloads, so the list matches the server's current state.
        initiativeRefresh();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CancleTaskEvent event) {
        // Only successful cancellations trigger a reload; other events are ignored.
        if (event.isCancleSuccess()) { //本地取消订单成功 刷新一波列表
            initiativeRefresh();
        }
    }
}
