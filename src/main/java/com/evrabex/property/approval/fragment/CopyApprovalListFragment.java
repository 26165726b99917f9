/*
 * Shows approval items of one type as a JSON-backed list with pull to refresh and load more. The
 * fragment keeps the rows in its own list, pushes it to the adapter on each update, and can report
 * the total count to a host through IApprovalNum. Tapping a row opens the detail screen for a
 * result. The returned JSON replaces that row in place, and a StateChangeEvent is then posted on
 * the default EventBus. Errors reload the list through initData.
 */
package com.evrabex.property.approval.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vondear.rxtools.ToastUtils;
import com.yishengyue.lifetime.commonutils.mvp.MVPBaseFragment;
import com.evrabex.property.R;
import com.evrabex.property.approval.activity.ApprovalDetailsActivity;
import com.evrabex.property.approval.adapter.CopyApprovalListAdapter;
import com.evrabex.property.approval.bean.ApprovalItem;
import com.evrabex.property.approval.bean.StateChangeEvent;
import com.evrabex.property.approval.contract.CopyIApprovalListView;
import com.evrabex.property.approval.contract.IApprovalNum;
import com.evrabex.property.approval.presenter.CopyApprovalListPresenter;
import com.evrabex.property.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CopyApprovalListFragment extends MVPBaseFragment<CopyIApprovalListView.View, CopyApprovalListPresenter>
        implements CopyIApprovalListView.View {

    private String type;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private CopyApprovalListAdapter adapter;
    /**
     * An identifier given by the host, passed back with every count so one IApprovalNum can serve
     * several of these fragments.
     */
    private int tag;
    /**
     * Stays null until bindApprovalNumImpl is called, and notifyApprovalNum then drops the count.
     */
    private IApprovalNum iApprovalNum;

    public static CopyApprovalListFragment instance(String type) {
        CopyApprovalListFragment fragment = new CopyApprovalListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Call this before the presenter reports a count, or that count is lost.
     */
    public void bindApprovalNumImpl(int tag, IApprovalNum iApprovalNum) {
        this.tag = tag;
        this.iApprovalNum = iApprovalNum;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // type stays null if the fragment was built without instance, and that null is passed
            // on to the presenter.
            type = getArguments().getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.approval_frament_list, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        if (mPresenter != null) {
            // The first load shows the loading state (showLoading true), whereas pull to refresh
            // passes false because the refresh header already shows progress.
            mPresenter.getApprovalList(type, true, true);
        }
    }

    private void initView(View view) {
        initStateLayout(view, R.id.loading_status);
        swipeRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        swipeRefreshLayout.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpaceItemDecoration(10, SpaceItemDecoration.VERTICAL));
        adapter = new CopyApprovalListAdapter(getContext());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CopyApprovalListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, int viewType, ApprovalItem item) {
                // A row without an id cannot open details, so a warning toast is shown and nothing
                // starts.
                if (item == null || TextUtils.isEmpty(item.id)) {
                    ToastUtils.showWarningToast("数据缺失，无法进入详情");
                    return;
                }
                Intent intent = new Intent(getContext(), ApprovalDetailsActivity.class);
                intent.putExtra("id", item.id);
                intent.putExtra("type", type);
                if (getContext() != null) {
                    // The row position is used as the request code, so onActivityResult can find
                    // which row to replace.
                    startActivityForResult(intent, position);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mPresenter != null) {
                    mPresenter.getApprovalList(type, true, false);
                }
            }
        });

        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mPresenter != null) {
                    // refresh false means the presenter's rows are appended, not swapped in.
                    mPresenter.getApprovalList(type, false, false);
                }
            }
        });
    }

    /**
     * The single source of rows for the adapter. It is cleared on refresh, grown on load more and
     * patched by activity results.
     */
    private List<JsonObject> list = new ArrayList<>();

    @Override
    public void notifyApprovalList(List<JsonObject> approvalList, boolean refresh) {
        // Example: 20 rows shown. A load more that returns 10 gives 30 rows, while a refresh that
        // returns 10 gives 10.
        if (refresh) {
            list.clear();
        }
        // A null or empty result adds nothing, but the adapter is still updated. An empty refresh
        // therefore leaves an empty list.
        if (approvalList != null && approvalList.size() > 0) {
            list.addAll(approvalList);
        }
        adapter.setDataList(list);
    }

    @Override
    public void notifyApprovalNum(int num) {
        if (iApprovalNum != null) {
            iApprovalNum.notifyApprovalNum(tag, num);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is used. Cancelled or empty returns leave the row as
        // it was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String jsonString = data.getStringExtra("jsonString");
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }
            JsonObject jsonObject = new JsonParser().parse(jsonString).getAsJsonObject();
            // requestCode is the position recorded at click time, so the list must still hold that
            // index when the result arrives.
            list.set(requestCode, jsonObject);
            adapter.setDataList(list);
            // Updates only the changed row, after the whole list has been handed to the adapter
            // again.
            adapter.notifyItemChanged(requestCode);

            //通知审批状态已变更
            EventBus.getDefault().post(new StateChangeEvent(true));
        }
    }

    //刷新方法
    public void refresh() {
        // Shows the refresh header and fires the OnRefreshListener set in initView, which reloads
        // with refresh true.
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    public void refreshCompleted() {
        super.refreshCompleted();
        // Closes the SmartRefreshLayout header after the base class has done its own completion
        // work.
        swipeRefreshLayout.finishRefresh();
    }

    @Override
    protected void refreshDataWhenError(int statusCode) {
        super.refreshDataWhenError(statusCode);
        // Retries as on the first load, with refresh and the loading state both true.
        initData();
    }

    @Override
    public void nonMoreData(boolean hasMore) {
        // Both branches end the load-more animation. When false, further load more is also
        // disabled until the layout's no-more-data state is reset.
        if (hasMore) {
            swipeRefreshLayout.finishLoadMore();
        } else {
            swipeRefreshLayout.finishLoadMore();
            swipeRefreshLayout.setNoMoreData(true);
        }
    }
}
