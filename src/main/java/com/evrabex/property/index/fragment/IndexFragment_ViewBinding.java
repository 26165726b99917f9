/*
 * Connects the index fragment to its layout. The constructor looks up each view by id in the given
 * root view and stores it in the fragment's fields. It also sends every clickable view's taps to
 * the fragment's single `onViewClicked` handler. `unbind` undoes all of this: it clears those
 * fields and removes the click listeners. It can run only once per binding, and any later call
 * throws.
 */
package com.evrabex.property.index.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.evrabex.property.R;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until `unbind` runs; `null` here means the bindings are already cleared,
   * and `unbind` checks for this.
   */
  private IndexFragment target;

  /**
   * Each view that gets a click listener is also kept here, because `unbind` has to reach it again
   * to detach that listener. Eight of these twelve views have no field on the fragment, so this
   * class holds their only reference.
   */
  private View skinTaskListView;
  private View emergencyLayoutView;
  private View managerEmergencyDetailBtnView;
  private View statisticsLayoutView;
  private View skinAccessControlView;
  private View waitApproveView;
  private View approveView;
  private View repairView;
  private View cleanView;
  private View feetView;
  private View greenView;
  private View inviteView;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // A scratch reference reused for each view that needs both a cast and a listener, or just a
    // listener.
    View view;
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'mTvPropertyName'", TextView.class);
    target.mTvUncomplteTaskAmount = Utils.findRequiredViewAsType(source, R.id.tv_uncomplte_task_amount, "field 'mTvUncomplteTaskAmount'", TextView.class);
    target.mTvCompleteTaskAmount = Utils.findRequiredViewAsType(source, R.id.tv_complete_task_amount, "field 'mTvCompleteTaskAmount'", TextView.class);
    // Finding the view and casting it are separate steps here because the same view both fills a
    // field and receives clicks. The description names both, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_skin_task_list, "field 'mTvSkinTaskList' and method 'onViewClicked'");
    target.mTvSkinTaskList = Utils.castView(view, R.id.tv_skin_task_list, "field 'mTvSkinTaskList'", TextView.class);
    skinTaskListView = view;
    // The debouncing listener ignores rapid repeat taps. It forwards the tapped view, so
    // `onViewClicked` must tell its twelve sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTaskListAmount = Utils.findRequiredViewAsType(source, R.id.tv_task_list_amount, "field 'mTvTaskListAmount'", TextView.class);
    target.mLyCommon = Utils.findRequiredViewAsType(source, R.id.ly_common, "field 'mLyCommon'", LinearLayout.class);
    target.mLyManager = Utils.findRequiredViewAsType(source, R.id.ly_manager, "field 'mLyManager'", LinearLayout.class);
    target.mLyMineApplication = Utils.findRequiredViewAsType(source, R.id.ly_mine_application, "field 'mLyMineApplication'", LinearLayout.class);
    target.mLyTask = Utils.findRequiredViewAsType(source, R.id.ly_task, "field 'mLyTask'", LinearLayout.class);
    target.mLyRepair = Utils.findRequiredViewAsType(source, R.id.ly_repair, "field 'mLyRepair'", LinearLayout.class);
    target.mLyClean = Utils.findRequiredViewAsType(source, R.id.ly_clean, "field 'mLyClean'", LinearLayout.class);
    target.mLyGreen = Utils.findRequiredViewAsType(source, R.id.ly_green, "field 'mLyGreen'", LinearLayout.class);
    target.mLyFeet = Utils.findRequiredViewAsType(source, R.id.ly_feet, "field 'mLyFeet'", LinearLayout.class);
    target.mRelayTaskAmount = Utils.findRequiredViewAsType(source, R.id.relay_task_amount, "field 'mRelayTaskAmount'", RelativeLayout.class);
    // The id `tv_emergency_layout` is cast to `RelativeLayout`; if the layout declares another
    // type there, the cast fails with an error naming `mEmergencyLayout`.
    view = Utils.findRequiredView(source, R.id.tv_emergency_layout, "field 'mEmergencyLayout' and method 'onViewClicked'");
    target.mEmergencyLayout = Utils.castView(view, R.id.tv_emergency_layout, "field 'mEmergencyLayout'", RelativeLayout.class);
    emergencyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mManagerEmergencyLayout = Utils.findRequiredViewAsType(source, R.id.ly_manager_emergency, "field 'mManagerEmergencyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.manager_emergency_detail_btn, "field 'mManagerEmergencyBtnLayout' and method 'onViewClicked'");
    target.mManagerEmergencyBtnLayout = Utils.castView(view, R.id.manager_emergency_detail_btn, "field 'mManagerEmergencyBtnLayout'", RelativeLayout.class);
    managerEmergencyDetailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mApprovelayout = Utils.findRequiredViewAsType(source, R.id.approve_layout, "field 'mApprovelayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_statistics, "field 'mStatisticsLayout' and method 'onViewClicked'");
    target.mStatisticsLayout = Utils.castView(view, R.id.ly_statistics, "field 'mStatisticsLayout'", LinearLayout.class);
    statisticsLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mOtherLayout = Utils.findRequiredViewAsType(source, R.id.ly_other, "field 'mOtherLayout'", LinearLayout.class);
    target.mUnDisposedCount = Utils.findRequiredViewAsType(source, R.id.current_emergency_count, "field 'mUnDisposedCount'", TextView.class);
    target.mProcessedCount = Utils.findRequiredViewAsType(source, R.id.handing_emergency_count, "field 'mProcessedCount'", TextView.class);
    target.mFinishCount = Utils.findRequiredViewAsType(source, R.id.complete_emergency_count, "field 'mFinishCount'", TextView.class);
    // `mWaitApproval` is bound to the view with id `tv_one`.
    target.mWaitApproval = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mWaitApproval'", TextView.class);
    // The bindings from here to the end of the constructor are click-only: the fragment has no
    // field for these views, and only the stored reference lets `unbind` detach them later.
    view = Utils.findRequiredView(source, R.id.iv_skin_access_control, "method 'onViewClicked'");
    skinAccessControlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_wait_approve, "method 'onViewClicked'");
    waitApproveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_approve, "method 'onViewClicked'");
    approveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_repair, "method 'onViewClicked'");
    repairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clean, "method 'onViewClicked'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_feet, "method 'onViewClicked'");
    feetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_green, "method 'onViewClicked'");
    greenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_invite, "method 'onViewClicked'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second call finds `target` already `null` and throws. Clearing it on the next line before
    // any other work ensures that even a call that fails partway cannot be repeated.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding the views of this layout after
    // unbinding.
    target.mBanner = null;
    target.mSwipeRefreshLayout = null;
    target.mTvAddress = null;
    target.mTvPropertyName = null;
    target.mTvUncomplteTaskAmount = null;
    target.mTvCompleteTaskAmount = null;
    target.mTvSkinTaskList = null;
    target.mTvTaskListAmount = null;
    target.mLyCommon = null;
    target.mLyManager = null;
    target.mLyMineApplication = null;
    target.mLyTask = null;
    target.mLyRepair = null;
    target.mLyClean = null;
    target.mLyGreen = null;
    target.mLyFeet = null;
    target.mRelayTaskAmount = null;
    target.mEmergencyLayout = null;
    target.mManagerEmergencyLayout = null;
    target.mManagerEmergencyBtnLayout = null;
    target.mApprovelayout = null;
    target.mStatisticsLayout = null;
    target.mOtherLayout = null;
    target.mUnDisposedCount = null;
    target.mProcessedCount = null;
    target.mFinishCount = null;
    target.mWaitApproval = null;

    // Every listener captured `target`, so a view left with its listener would keep the fragment
    // reachable. Each view is detached first and then forgotten.
    skinTaskListView.setOnClickListener(null);
    skinTaskListView = null;
    emergencyLayoutView.setOnClickListener(null);
    emergencyLayoutView = null;
    managerEmergencyDetailBtnView.setOnClickListener(null);
    managerEmergencyDetailBtnView = null;
    statisticsLayoutView.setOnClickListener(null);
    statisticsLayoutView = null;
    skinAccessControlView.setOnClickListener(null);
    skinAccessControlView = null;
    waitApproveView.setOnClickListener(null);
    waitApproveView = null;
    approveView.setOnClickListener(null);
    approveView = null;
    repairView.setOnClickListener(null);
    repairView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
    feetView.setOnClickListener(null);
    feetView = null;
    greenView.setOnClickListener(null);
    greenView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
