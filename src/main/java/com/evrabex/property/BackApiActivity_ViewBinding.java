/*
 * Assigns BackApiActivity.mBack from the toolbar_leftButton view and clears it again on unbind, in
 * the same way as the BackActivity binder.
 */
package com.evrabex.property;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BackApiActivity_ViewBinding implements Unbinder {
    private BackApiActivity target;

    @UiThread
    public BackApiActivity_ViewBinding(BackApiActivity target) {
        // Uses the window's decor view as the root the button is searched under.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackApiActivity_ViewBinding(BackApiActivity target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_leftButton, "field 'mBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackApiActivity target = this.target;
        // A second unbind throws rather than silently succeeding, because the first call nulls
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
    }
}
