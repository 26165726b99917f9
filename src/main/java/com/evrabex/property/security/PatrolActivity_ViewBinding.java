/*
 * Binds a PatrolActivity's map, patrol button, list, time row, start and end time texts and scroll
 * view from the layout into its fields, and routes patrol button clicks to the activity's onClick.
 * The parent binding runs first, so the views it owns are bound before these. unbind reverses the
 * work: it clears the fields, detaches the click listener and then lets the parent clean up.
 */
package com.evrabex.property.security;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evrabex.property.BackActivity_ViewBinding;
import com.evrabex.property.R;

public class PatrolActivity_ViewBinding extends BackActivity_ViewBinding {
  private PatrolActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on this view.
   */
  private View patrolBtnView;

  @UiThread
  public PatrolActivity_ViewBinding(PatrolActivity target) {
    // With no source view given, the window's decor view is searched, so the layout must already
    // be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolActivity_ViewBinding(final PatrolActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    // One lookup serves both the field and the click handler; the same view is then cast to
    // ImageView for the field.
    view = Utils.findRequiredView(source, R.id.patrolBtn, "field 'mPatrolBtn' and method 'onClick'");
    target.mPatrolBtn = Utils.castView(view, R.id.patrolBtn, "field 'mPatrolBtn'", ImageView.class);
    patrolBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.patrolTimeLayout, "field 'mTimeLayout'", LinearLayout.class);
    target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'mStartTimeTv'", TextView.class);
    target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'mEndTimeTv'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PatrolActivity target = this.target;
    // A second unbind on the same binding throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mPatrolBtn = null;
    target.mRecyclerView = null;
    target.mTimeLayout = null;
    target.mStartTimeTv = null;
    target.mEndTimeTv = null;
    target.mScrollView = null;

    patrolBtnView.setOnClickListener(null);
    patrolBtnView = null;

    // The parent is unbound last, after this class has cleared its own fields and listener.
    super.unbind();
  }
}
