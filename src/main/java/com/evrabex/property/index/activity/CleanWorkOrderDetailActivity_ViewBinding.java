/*
 * Looks up CleanWorkOrderDetailActivity's annotated views in a root view, assigns them to its
 * fields and wires the photo and complete clicks to onViewClicked; unbind reverses this. Every
 * lookup is required, so an id missing from the layout makes binding fail instead of leaving a
 * null field. The header views are not handled here, since the activity finds them itself.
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

import com.vondear.rxtools.view.CNToolbar;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;

public class CleanWorkOrderDetailActivity_ViewBinding implements Unbinder {
  private CleanWorkOrderDetailActivity target;

  private View view2131820908;

  private View view2131820910;

  @UiThread
  public CleanWorkOrderDetailActivity_ViewBinding(CleanWorkOrderDetailActivity target) {
    // Uses the window's decor view as the root, so binding needs the activity's content view
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanWorkOrderDetailActivity_ViewBinding(final CleanWorkOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CNToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // Each button is fetched once and cast to TextView for its field. It is also kept in a view
    // field so unbind can detach the listener. Clicks are debounced, and both buttons share
    // onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'mTvTakePhoto' and method 'onViewClicked'");
    target.mTvTakePhoto = Utils.castView(view, R.id.tv_take_photo, "field 'mTvTakePhoto'", TextView.class);
    view2131820908 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_clean, "field 'mTvCompleteClean' and method 'onViewClicked'");
    target.mTvCompleteClean = Utils.castView(view, R.id.tv_complete_clean, "field 'mTvCompleteClean'", TextView.class);
    view2131820910 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mStateFullLayout = Utils.findRequiredViewAsType(source, R.id.stateFullLayout, "field 'mStateFullLayout'", StatefulLayout.class);
    // These three are bound as plain View, so no type cast is checked for them.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLineVertical = Utils.findRequiredView(source, R.id.view_line_vertical, "field 'mViewLineVertical'");
    target.mLyBottom = Utils.findRequiredView(source, R.id.ly_bottom, "field 'mLyBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanWorkOrderDetailActivity target = this.target;
    // Guards against a second unbind: target is cleared on the first call, so repeating it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mTvTakePhoto = null;
    target.mTvCompleteClean = null;
    target.mStateFullLayout = null;
    target.mViewLine = null;
    target.mViewLineVertical = null;
    target.mLyBottom = null;

    // Listeners are removed so the detached views no longer call back into the activity after
    // unbinding.
    view2131820908.setOnClickListener(null);
    view2131820908 = null;
    view2131820910.setOnClickListener(null);
    view2131820910 = null;
  }
}
