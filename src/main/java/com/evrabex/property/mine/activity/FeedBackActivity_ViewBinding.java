/*
 * Connects FeedBackActivity to its layout. The constructor looks up the CountEditText field and
 * hooks the submit view's taps through a debouncing listener to onClick. unbind removes the
 * listener and clears the field and target, and a second call to it throws.
 */
package com.evrabex.property.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrabex.property.BackApiActivity_ViewBinding;
import com.evrabex.property.R;
import com.evrabex.property.view.CountEditText;

public class FeedBackActivity_ViewBinding extends BackApiActivity_ViewBinding {
    /**
     * Becomes null after unbind so a repeated unbind can be detected.
     */
    private FeedBackActivity target;

    /**
     * Held only so unbind can remove the submit view's listener.
     */
    private View view2131820836;

    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The lookup is checked against CountEditText, so the view with this id must be of that
        // type or binding fails.
        target.mCountEditText = Utils.findRequiredViewAsType(source, R.id.countEditText, "field 'mCountEditText'", CountEditText.class);
        view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
        view2131820836 = view;
        // The debouncing listener drops taps that follow right after a handled one, so a quick
        // double tap sends feedback once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mCountEditText = null;

        // The listener is removed before the reference is dropped, so the submit view no longer
        // calls into the released activity.
        view2131820836.setOnClickListener(null);
        view2131820836 = null;

        super.unbind();
    }
}
