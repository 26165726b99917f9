/*
 * Binds RevisePwdActivity's views. Five fields are looked up: the phone, two password fields, the
 * code entry and the code button. The code button and the submit view each get a debouncing
 * listener that passes the tapped view to onClick(View). unbind clears every field and both
 * listeners, and it throws if called twice.
 */
package com.evrabex.property.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrabex.property.BackApiActivity_ViewBinding;
import com.evrabex.property.R;

public class RevisePwdActivity_ViewBinding extends BackApiActivity_ViewBinding {
    /**
     * Becomes null after unbind so a repeated call throws.
     */
    private RevisePwdActivity target;

    /**
     * Held only so unbind can detach the two click listeners.
     */
    private View view2131820854;
    private View view2131820836;

    @UiThread
    public RevisePwdActivity_ViewBinding(RevisePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RevisePwdActivity_ViewBinding(final RevisePwdActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.userAccountNumEt, "field 'mUserPhone'", EditText.class);
        target.mUserNewPwd = Utils.findRequiredViewAsType(source, R.id.userNewPwd, "field 'mUserNewPwd'", EditText.class);
        target.mUserNewPwd2 = Utils.findRequiredViewAsType(source, R.id.userNewPwd2, "field 'mUserNewPwd2'", EditText.class);
        target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCodeEt, "field 'mVerificationCode'", EditText.class);
        // verificationCodeTv is both a field and a click target, so one lookup is cast for the
        // field and also kept for the listener.
        view = Utils.findRequiredView(source, R.id.verificationCodeTv, "field 'mGetVerificationCode' and method 'onClick'");
        target.mGetVerificationCode = Utils.castView(view, R.id.verificationCodeTv, "field 'mGetVerificationCode'", TextView.class);
        view2131820854 = view;
        // The debouncing listener drops taps that follow right after a handled one, which keeps
        // one press from requesting two codes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The submit view is click-only, so it is kept here but never stored on the activity.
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
        RevisePwdActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mUserPhone = null;
        target.mUserNewPwd = null;
        target.mUserNewPwd2 = null;
        target.mVerificationCode = null;
        // Clearing this field does not touch the listener; that is removed separately below.
        target.mGetVerificationCode = null;

        // Listeners are removed before the references are dropped, so neither view calls into the
        // released activity.
        view2131820854.setOnClickListener(null);
        view2131820854 = null;
        view2131820836.setOnClickListener(null);
        view2131820836 = null;

        super.unbind();
    }
}
