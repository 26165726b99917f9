/*
 * Connects MineAccessControlActivity to its layout by looking up its toolbar and door image. There
 * are no click handlers, so unbind only clears those two fields and the target, and it throws if
 * called twice.
 */
package com.evrabex.property.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.vondear.rxtools.view.CNToolbar;
import com.evrabex.property.BackApiActivity_ViewBinding;
import com.evrabex.property.R;

public class MineAccessControlActivity_ViewBinding extends BackApiActivity_ViewBinding {
    /**
     * Becomes null after unbind so a second call can be detected.
     */
    private MineAccessControlActivity target;

    @UiThread
    public MineAccessControlActivity_ViewBinding(MineAccessControlActivity target) {
        // Searches under the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineAccessControlActivity_ViewBinding(MineAccessControlActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mCNToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCNToolbar'", CNToolbar.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.door_image, "field 'imageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        MineAccessControlActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so a repeated unbind throws rather than silently repeating.
        this.target = null;

        target.mCNToolbar = null;
        target.imageView = null;

        super.unbind();
    }
}
