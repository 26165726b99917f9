/*
 * Binds a PatrolDetailsActivity's map, stateful layout, time row and start and end time texts into
 * its fields, and sends toolbar left-button clicks to the activity's onClick. It has no parent
 * binding, so unbind clears everything here itself.
 */
package com.evrabex.property.security;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.R;

public class PatrolDetailsActivity_ViewBinding implements Unbinder {
  private PatrolDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener; the button itself is not stored in the
   * activity.
   */
  private View toolbarLeftButtonView;

  @UiThread
  public PatrolDetailsActivity_ViewBinding(PatrolDetailsActivity target) {
    // With no source view given, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolDetailsActivity_ViewBinding(final PatrolDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.detailmMapView, "field 'mMapView'", MapView.class);
    target.mStateFullLayout = Utils.findRequiredViewAsType(source, R.id.stateFullLayout, "field 'mStateFullLayout'", StatefulLayout.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.patrolTimeLayout, "field 'mTimeLayout'", LinearLayout.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'mEndTimeTv'", TextView.class);
    // This view is looked up only for its click handler, so no field is assigned from it.
    view = Utils.findRequiredView(source, R.id.toolbar_leftButton, "method 'onClick'");
    toolbarLeftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatrolDetailsActivity target = this.target;
    // Calling unbind a second time throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mStateFullLayout = null;
    target.mTimeLayout = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;

    toolbarLeftButtonView.setOnClickListener(null);
    toolbarLeftButtonView = null;
  }
}
