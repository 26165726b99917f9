/*
 * Wires RepairTaskListActivity's three annotated view fields and its two click targets to views
 * under a root view, and reverses that in unbind. The constructor looks up the recycler view, the
 * swipe-refresh layout and the stateful layout, then gives the back icon and the history link
 * debouncing listeners that both forward to the same onViewClicked, which tells them apart by id.
 * Both clickable views are kept in fields so unbind can detach their listeners.
 */
package com.evrabex.property.index.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;

public class RepairTaskListActivity_ViewBinding implements Unbinder {
  private RepairTaskListActivity target;

  private View ivBackView;

  private View tvSkinTaskHistoryView;

  @UiThread
  public RepairTaskListActivity_ViewBinding(RepairTaskListActivity target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairTaskListActivity_ViewBinding(final RepairTaskListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given field description if the id is missing or the view has the
    // wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mStateFullLayout = Utils.findRequiredViewAsType(source, R.id.stateFullLayout, "field 'mStateFullLayout'", StatefulLayout.class);
    // The local view variable is reused for each click target in turn; the fields keep the
    // references.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Shares onViewClicked with the back icon, so both ids must stay in that method's switch.
    view = Utils.findRequiredView(source, R.id.tv_skin_task_history, "method 'onViewClicked'");
    tvSkinTaskHistoryView = view;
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
    RepairTaskListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mStateFullLayout = null;

    // Each listener is removed before the field is dropped, so the views stop referring to the
    // activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSkinTaskHistoryView.setOnClickListener(null);
    tvSkinTaskHistoryView = null;
  }
}
