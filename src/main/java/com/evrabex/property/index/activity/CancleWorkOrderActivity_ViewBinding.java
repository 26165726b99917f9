/*
 * Binds CancleWorkOrderActivity's annotated views and its submit click handler, and releases them
 * on unbind. The base binding runs first so the parent's fields are bound, and unbind clears this
 * level before delegating upward.
 */
package com.evrabex.property.index.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.BackApiActivity_ViewBinding;
import com.evrabex.property.R;
import com.evrabex.property.view.SingleSelecteLayout;

public class CancleWorkOrderActivity_ViewBinding extends BackApiActivity_ViewBinding {
  private CancleWorkOrderActivity target;

  private View view2131820836;

  @UiThread
  public CancleWorkOrderActivity_ViewBinding(CancleWorkOrderActivity target) {
    // When no root is given, the activity window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancleWorkOrderActivity_ViewBinding(final CancleWorkOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mStateFullLayout = Utils.findRequiredViewAsType(source, R.id.stateFullLayout, "field 'mStateFullLayout'", StatefulLayout.class);
    target.mSingleSelecteLayout = Utils.findRequiredViewAsType(source, R.id.singleSelecteLayout, "field 'mSingleSelecteLayout'", SingleSelecteLayout.class);
    // The submit view is kept in a field so unbind can detach its listener; its clicks are
    // debounced and forwarded to onClick.
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    view2131820836 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CancleWorkOrderActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateFullLayout = null;
    target.mSingleSelecteLayout = null;

    view2131820836.setOnClickListener(null);
    view2131820836 = null;

    super.unbind();
  }
}
