/*
 * Two-tab screen listing approvals that wait for the user and approvals the user has handled, each
 * tab a CopyApprovalListFragment created with a status string. Each fragment is bound to this
 * activity with its tab index and reports its count through notifyApprovalNum, which rewrites that
 * tab's title. A StateChangeEvent with isChange set refreshes both lists. Registration with
 * EventBus in onCreate is paired with unregistration in onDestroy.
 */
package com.evrabex.property.approval.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.yishengyue.lifetime.commonutils.base.BaseActivity;
import com.evrabex.property.R;
import com.evrabex.property.approval.bean.StateChangeEvent;
import com.evrabex.property.approval.contract.IApprovalNum;
import com.evrabex.property.approval.fragment.CopyApprovalListFragment;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 我的审批
 */

public class ApprovalMineActivity extends BaseActivity implements OnTabSelectListener, IApprovalNum {

    private SlidingTabLayout mMineOrderListTab;
    private ViewPager mMineOrderListVp;

    /**
     * Title order must match the order of mFragments and the indices 0 and 1 used in
     * bindApprovalNumImpl and notifyApprovalNum.
     */
    private String[] mTitles = {"待我审批的", "我已审批的"};

    private ArrayList<CopyApprovalListFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_mine);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    public void initView() {
        this.mMineOrderListTab = (SlidingTabLayout) findViewById(R.id.mine_order_list_tab);
        this.mMineOrderListVp = (ViewPager) findViewById(R.id.mine_order_list_vp);
    }

    /*
     * 初始化数据
     */
    private void initData() {
        CopyApprovalListFragment fragment = CopyApprovalListFragment.instance("REVIEWED_REVIEW");
        CopyApprovalListFragment fragment1 = CopyApprovalListFragment.instance("REVIEWED_PASSED");

        // The index bound here is the type value the fragment later passes to notifyApprovalNum.
        fragment.bindApprovalNumImpl(0, this);
        fragment1.bindApprovalNumImpl(1, this);

        mFragments.add(fragment);
        mFragments.add(fragment1);
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mMineOrderListVp.setAdapter(mPagerAdapter);
        // 关联ViewPager
        mMineOrderListTab.setViewPager(mMineOrderListVp, mTitles);
        // 设置消息提示的样式
        for (int i = 0; i < mTitles.length; i++) {
            // Message badges are styled per tab, and a tab without a MsgView is skipped.
            MsgView msgView = mMineOrderListTab.getMsgView(i);
            if (msgView != null) {
                msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                msgView.setBackgroundColor(Color.parseColor("#FF5078"));
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        mMineOrderListVp.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * Pages are the prebuilt instances in mFragments, so the count and positions follow that list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void notifyApprovalNum(int type, int num) {
        //待我审批的
        if (type == 0) {
            // Example: a count of 3 gives "待我审批的（3）"; 0 or less restores the plain title. Type
            // values other than 0 and 1 are ignored.
            String tempNum = num > 0 ? String.format(Locale.getDefault(), "待我审批的" + "（%d）", num) : "待我审批的";
            mMineOrderListTab.getTitleView(0).setText(tempNum);
        } else if (type == 1) { //我已审批的
            String tempNum = num > 0 ? String.format(Locale.getDefault(), "我已审批的" + "（%d）", num) : "我已审批的";
            mMineOrderListTab.getTitleView(1).setText(tempNum);
        }
    }

    /**
     * @description eventbus
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(StateChangeEvent changeEvent) {
        // Every fragment is refreshed, since a state change can move an item from one list to the
        // other.
        if (changeEvent.isChange) {
            for (CopyApprovalListFragment fragment : mFragments) {
                fragment.refresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to an activity being torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
