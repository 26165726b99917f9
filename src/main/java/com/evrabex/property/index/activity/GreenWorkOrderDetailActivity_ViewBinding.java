/*
 * Connects GreenWorkOrderDetailActivity's annotated fields and its onViewClicked method to views
 * in its layout, and undoes that on unbind. The constructor looks up each required view and casts
 * it to the field's type. For the photo and complete buttons it also installs a debouncing
 * listener that forwards to onViewClicked. Those two views are kept in fields so unbind can remove
 * their listeners. The header text views are not handled here; the activity finds them itself.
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

public class GreenWorkOrderDetailActivity_ViewBinding implements Unbinder {
  private GreenWorkOrderDetailActivity target;

  /**
   * This holds the photo button, and it is kept only so unbind can detach its listener.
   */
  private View view2131820908;

  /**
   * This holds the complete button, and it is kept only so unbind can detach its listener.
   */
  private View view2131820910;

  @UiThread
  public GreenWorkOrderDetailActivity_ViewBinding(GreenWorkOrderDetailActivity target) {
    // Binding from the activity searches its window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GreenWorkOrderDetailActivity_ViewBinding(final GreenWorkOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error that names the field if the id is missing or the view
    // has a different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CNToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "field 'mTvTakePhoto' and method 'onViewClicked'");
    target.mTvTakePhoto = Utils.castView(view, R.id.tv_take_photo, "field 'mTvTakePhoto'", TextView.class);
    view2131820908 = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession, so one quick
    // double tap does not start two camera or completion requests.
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
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mViewLineVertical = Utils.findRequiredView(source, R.id.view_line_vertical, "field 'mViewLineVertical'");
    target.mLyBottom = Utils.findRequiredView(source, R.id.ly_bottom, "field 'mLyBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GreenWorkOrderDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice. Clearing target first makes the check hold
    // on the next call.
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

    // Removing the listeners stops these views from calling onViewClicked on an activity that has
    // been released.
    view2131820908.setOnClickListener(null);
    view2131820908 = null;
    view2131820910.setOnClickListener(null);
    view2131820910 = null;
  }
}
