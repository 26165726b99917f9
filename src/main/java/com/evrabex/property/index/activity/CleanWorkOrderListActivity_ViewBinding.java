/*
 * Sets CleanWorkOrderListActivity's annotated fields from its layout and routes clicks on the
 * history text and the back button to onViewClicked, which tells them apart by view id. unbind
 * clears the fields and both listeners. A missing view, or a view of another type, makes the
 * constructor throw with the quoted field or method named. The one-argument constructor searches
 * from the window's decor view.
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

public class CleanWorkOrderListActivity_ViewBinding implements Unbinder {
  private CleanWorkOrderListActivity target;

  private View tvSkinWokrOrderHistoryView;

  private View ivBackView;

  @UiThread
  public CleanWorkOrderListActivity_ViewBinding(CleanWorkOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanWorkOrderListActivity_ViewBinding(final CleanWorkOrderListActivity target,
      View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target. It is found once, cast for the field, and kept
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_skin_wokr_order_history, "field 'mTvSkinWorkOrderHistory' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.mTvSkinWorkOrderHistory = Utils.castView(view, R.id.tv_skin_wokr_order_history, "field 'mTvSkinWorkOrderHistory'", TextView.class);
    tvSkinWokrOrderHistoryView = view;
    // The debouncing listener ignores a repeat tap until the first one has been handled, so the
    // history screen does not open twice.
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
    ivBackView = view;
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
    CleanWorkOrderListActivity target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSkinWorkOrderHistory = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mStateFullLayout = null;

    // Both click views lose their listeners, so neither keeps the activity reachable after unbind.
    tvSkinWokrOrderHistoryView.setOnClickListener(null);
    tvSkinWokrOrderHistoryView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
