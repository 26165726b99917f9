/*
 * Connects ChangeNameActivity to its layout. The constructor finds the name EditText and the
 * toolbar's right-hand view, and wires that view's taps through a debouncing listener to onClick.
 * unbind undoes all of this, and a second call to it throws.
 */
package com.evrabex.property.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrabex.property.BackApiActivity_ViewBinding;
import com.evrabex.property.R;

public class ChangeNameActivity_ViewBinding extends BackApiActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private ChangeNameActivity target;

    /**
     * Held only so unbind can detach the click listener from the toolbar view.
     */
    private View view2131820965;

    @UiThread
    public ChangeNameActivity_ViewBinding(ChangeNameActivity target) {
        // With no explicit root, views are searched under the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeNameActivity_ViewBinding(final ChangeNameActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mNewName = Utils.findRequiredViewAsType(source, R.id.userNewName, "field 'mNewName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.toolbar_rightTv, "method 'onClick'");
        view2131820965 = view;
        // The debouncing listener ignores further taps that arrive right after one is handled, so
        // one press submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        ChangeNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so a repeated call hits the exception above.
        this.target = null;

        target.mNewName = null;

        view2131820965.setOnClickListener(null);
        view2131820965 = null;

        super.unbind();
    }
}
