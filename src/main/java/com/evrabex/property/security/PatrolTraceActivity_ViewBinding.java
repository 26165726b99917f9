/*
 * Binds a PatrolTraceActivity's map, image, info text, progress overlay and button into its
 * fields, and routes button clicks to its onClick. The parent binding runs first, and unbind
 * clears these fields and the listener before unbinding the parent.
 */
package com.evrabex.property.security;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evrabex.property.BackActivity_ViewBinding;
import com.evrabex.property.R;

public class PatrolTraceActivity_ViewBinding extends BackActivity_ViewBinding {
  private PatrolTraceActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the button.
   */
  private View buttonView;

  @UiThread
  public PatrolTraceActivity_ViewBinding(PatrolTraceActivity target) {
    // With no source view given, the window's decor view is searched, so the layout must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatrolTraceActivity_ViewBinding(final PatrolTraceActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.progressBarRl = Utils.findRequiredViewAsType(source, R.id.progressBarRl, "field 'progressBarRl'", RelativeLayout.class);
    // One lookup serves the field and the click handler; the same view is cast to Button for
    // mButton.
    view = Utils.findRequiredView(source, R.id.button, "field 'mButton' and method 'onClick'");
    target.mButton = Utils.castView(view, R.id.button, "field 'mButton'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PatrolTraceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mImageView = null;
    target.info = null;
    target.progressBarRl = null;
    target.mButton = null;

    buttonView.setOnClickListener(null);
    buttonView = null;

    // The parent binding is unbound last, after this class's own cleanup.
    super.unbind();
  }
}
