/*
 * Binds TaskDelayActivity's state layout, reason list and time text, and routes clicks on the
 * submit button and the next-service-time row to the activity's onClick. The BackApiActivity
 * binder runs first in the constructor and last in unbind, so base fields are bound before these
 * and released after them. The two clicked views are kept so unbind can detach their listeners.
 */
package com.evrabex.property.index.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vondear.rxtools.view.statefulllayout.StatefulLayout;
import com.evrabex.property.BackApiActivity_ViewBinding;
import com.evrabex.property.R;
import com.evrabex.property.view.SingleSelecteLayout;

public class TaskDelayActivity_ViewBinding extends BackApiActivity_ViewBinding {
  private TaskDelayActivity target;

  private View submitView;
  private View nextServiceTimeLayoutView;

  @UiThread
  public TaskDelayActivity_ViewBinding(TaskDelayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDelayActivity_ViewBinding(final TaskDelayActivity target, View source) {
    // The base-class bindings must run before this class's own lookups.
    super(target, source);

    this.target = target;

    target.mStateFullLayout = Utils.findRequiredViewAsType(source, R.id.stateFullLayout, "field 'mStateFullLayout'", StatefulLayout.class);
    target.mSingleSelecteLayout = Utils.findRequiredViewAsType(source, R.id.singleSelecteLayout, "field 'mSingleSelecteLayout'", SingleSelecteLayout.class);
    target.mNextServiceTime = Utils.findRequiredViewAsType(source, R.id.nextServiceTimeTv, "field 'mNextServiceTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
    submitView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a rapid
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextServiceTimeLayout, "method 'onClick'");
    nextServiceTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TaskDelayActivity target = this.target;
    // Throws on a second unbind, so each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStateFullLayout = null;
    target.mSingleSelecteLayout = null;
    target.mNextServiceTime = null;

    // Removing the listeners stops these views from holding references back to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    nextServiceTimeLayoutView.setOnClickListener(null);
    nextServiceTimeLayoutView = null;

    // Base bindings are released last, the reverse of the constructor order.
    super.unbind();
  }
}
