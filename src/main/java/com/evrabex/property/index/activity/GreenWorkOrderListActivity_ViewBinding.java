/*
 * Connects GreenWorkOrderListActivity's annotated fields and its onViewClicked method to views in
 * its layout, and releases them on unbind. The history link and the back icon each get a
 * debouncing listener that forwards to onViewClicked. Both views are held so unbind can detach
 * those listeners. The back icon is bound only for its click and has no matching field in the
 * activity.
 */
package com.evrabex.property.index.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;

public class GreenWorkOrderListActivity_ViewBinding implements Unbinder {
  private GreenWorkOrderListActivity target;

  /**
   * This holds the history link, and it is kept only so unbind can detach its listener.
   */
  private View view2131820783;

  /**
   * This holds the back icon, and it is kept only so unbind can detach its listener.
   */
  private View view2131820781;

  @UiThread
  public GreenWorkOrderListActivity_ViewBinding(GreenWorkOrderListActivity target) {
    // Binding from the activity searches its window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreenWorkOrderListActivity_ViewBinding(final GreenWorkOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports both in its
    // error.
    view = Utils.findRequiredView(source, R.id.tv_skin_wokr_order_history, "field 'mTvSkinWorkOrderHistory' and method 'onViewClicked'");
    target.mTvSkinWorkOrderHistory = Utils.castView(view, R.id.tv_skin_wokr_order_history, "field 'mTvSkinWorkOrderHistory'", TextView.class);
    view2131820783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mStateFullLayout = Utils.findRequiredViewAsType(source, R.id.stateFullLayout, "field 'mStateFullLayout'", StatefulLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131820781 = view;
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
    GreenWorkOrderListActivity target = this.target;
    // A second unbind throws instead of clearing twice. Clearing target first makes the check hold
    // on the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSkinWorkOrderHistory = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mStateFullLayout = null;

    // Removing the listeners stops these views from calling onViewClicked on an activity that has
    // been released.
    view2131820783.setOnClickListener(null);
    view2131820783 = null;
    view2131820781.setOnClickListener(null);
    view2131820781 = null;
  }
}
