/*
 * Binds the four views of RepairTaskListHistoryActivity's layout onto its fields, and can clear
 * them again. A binder is built either from the activity, using its window decor view as the root,
 * or from an explicit root view. It looks up every view at once and keeps the target only so that
 * unbind() can null those fields a single time.
 */
package com.evrabex.property.index.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vondear.rxtools.view.CNToolbar;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;

public class RepairTaskListHistoryActivity_ViewBinding implements Unbinder {
  private RepairTaskListHistoryActivity target;

  @UiThread
  public RepairTaskListHistoryActivity_ViewBinding(RepairTaskListHistoryActivity target) {
    // Uses the whole window decor view as the search root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RepairTaskListHistoryActivity_ViewBinding(RepairTaskListHistoryActivity target,
      View source) {
    this.target = target;

    target.mCNToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCNToolbar'", CNToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mStateFullLayout = Utils.findRequiredViewAsType(source, R.id.stateFullLayout, "field 'mStateFullLayout'", StatefulLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RepairTaskListHistoryActivity target = this.target;
    // A second unbind() finds target already null and throws, so each binder can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCNToolbar = null;
    target.mRecyclerView = null;
    target.mStateFullLayout = null;
    target.mSwipeRefreshLayout = null;
  }
}
