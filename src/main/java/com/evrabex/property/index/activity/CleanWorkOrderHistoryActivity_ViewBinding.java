/*
 * Sets CleanWorkOrderHistoryActivity's annotated fields from the views of its layout and routes
 * the back button's clicks to onViewClicked. unbind undoes both. If a view is missing from the
 * layout or has another type, the constructor throws, and the quoted text names the field or
 * method in the message. The one-argument constructor searches from the window's decor view.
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

public class CleanWorkOrderHistoryActivity_ViewBinding implements Unbinder {
  private CleanWorkOrderHistoryActivity target;

  private View ivBackView;

  @UiThread
  public CleanWorkOrderHistoryActivity_ViewBinding(CleanWorkOrderHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanWorkOrderHistoryActivity_ViewBinding(final CleanWorkOrderHistoryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvSkinWorkOrderHistory = Utils.findRequiredViewAsType(source, R.id.tv_skin_wokr_order_history, "field 'mTvSkinWorkOrderHistory'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mStateFullLayout = Utils.findRequiredViewAsType(source, R.id.stateFullLayout, "field 'mStateFullLayout'", StatefulLayout.class);
    // Kept in ivBackView so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener drops a repeat tap that arrives before the first tap has been
    // handled.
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
    CleanWorkOrderHistoryActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of acting on an activity that is
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSkinWorkOrderHistory = null;
    target.mTvTitle = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mStateFullLayout = null;

    // Removing the listener drops the view's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
