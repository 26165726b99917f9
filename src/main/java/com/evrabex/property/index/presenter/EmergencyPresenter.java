/*
 * Supplies the emergency screen's list. initAdapter binds an adapter over mDatas to the view.
 * getEmergencyDatas then adds five strings, "0" to "4", replacing the contents on refresh or
 * appending them on load more. initAdapter must run first, because getEmergencyDatas uses mAdapter
 * without a null check.
 */
package com.evrabex.property.index.presenter;

import com.rx.mvp.base.BasePresenter;
import com.evrabex.property.index.activity.EmergencyActivity;
import com.evrabex.property.index.adapter.EmergencyAdapter;
import com.evrabex.property.index.view.IEmergencyView;

import java.util.ArrayList;
import java.util.List;

public class EmergencyPresenter extends BasePresenter<IEmergencyView, EmergencyActivity> {


    private int mCurrentPage;
    private List<String> mDatas = new ArrayList<>();
    private EmergencyAdapter mAdapter;
    private Object mEmergencyDatas;

    public EmergencyPresenter(IEmergencyView view, EmergencyActivity activity) {
        super(view, activity);
    }

    public void initAdapter() {
        mAdapter = new EmergencyAdapter(mDatas);
        mView.setAdapter(mAdapter);
    }

    public void getEmergencyDatas(boolean isRefresh) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            list.add("" + i);
        }
        // Ends any pending load-more state in both branches before the new rows go in.
        mAdapter.loadMoreComplete();
        if (isRefresh) {
            mAdapter.setNewData(list);
            if (mView != null) {
                mView.hideLoading();
            }
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.addData(list);
            mAdapter.setEnableLoadMore(true);
        }
    }
}
