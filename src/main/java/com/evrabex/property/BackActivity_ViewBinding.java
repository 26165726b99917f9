/*
 * Assigns BackActivity.mBack from the toolbar_leftButton view and clears it on unbind. The
 * one-argument constructor searches the activity's window decor view, and unbind can run only
 * once.
 */
package com.evrabex.property;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BackActivity_ViewBinding implements Unbinder {
    private BackActivity target;

    @UiThread
    public BackActivity_ViewBinding(BackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BackActivity_ViewBinding(BackActivity target, View source) {
        this.target = target;

        // Throws if the view is missing or is not an ImageView, so every subclass layout must
        // contain toolbar_leftButton as an ImageView.
        target.mBack = Utils.findRequiredViewAsType(source, R.id.toolbar_leftButton, "field 'mBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBack = null;
    }
}
