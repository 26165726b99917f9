/*
 * Binds ForgetPwdActivity's four EditTexts and the code TextView. It routes clicks from the code,
 * back and submit views to the activity's single onClick, which tells them apart by id. The views
 * that carry listeners are kept in fields so unbind can detach them. unbind nulls target first, so
 * a second call throws.
 */
package com.evrabex.property;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    /**
     * Held only so unbind can remove the listeners from these views.
     */
    private View viewVerificationCodeTv;
    private View viewForgetBackIv;
    private View viewSubmit;

    @UiThread
    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.mUserPhone = Utils.findRequiredViewAsType(source, R.id.userAccountNumEt, "field 'mUserPhone'", EditText.class);
        target.mUserNewPwd = Utils.findRequiredViewAsType(source, R.id.userNewPwd, "field 'mUserNewPwd'", EditText.class);
        target.mUserNewPwd2 = Utils.findRequiredViewAsType(source, R.id.userNewPwd2, "field 'mUserNewPwd2'", EditText.class);
        target.mVerificationCode = Utils.findRequiredViewAsType(source, R.id.verificationCodeEt, "field 'mVerificationCode'", EditText.class);
        // verificationCodeTv is both a bound field and a click target, so it is looked up once and
        // then cast to TextView for the field.
        view = Utils.findRequiredView(source, R.id.verificationCodeTv, "field 'mGetVerificationCode' and method 'onClick'");
        target.mGetVerificationCode = Utils.castView(view, R.id.verificationCodeTv, "field 'mGetVerificationCode'", TextView.class);
        viewVerificationCodeTv = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has posted back
        // after the previous one. This stops a fast double tap from sending two code requests or
        // two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back view needs only the listener, not a field.
        view = Utils.findRequiredView(source, R.id.forgetBackIv, "method 'onClick'");
        viewForgetBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared before listeners are removed. Every view here was required, so none
        // of the stored views can be null at this point.
        target.mUserPhone = null;
        target.mUserNewPwd = null;
        target.mUserNewPwd2 = null;
        target.mVerificationCode = null;
        target.mGetVerificationCode = null;

        viewVerificationCodeTv.setOnClickListener(null);
        viewVerificationCodeTv = null;
        viewForgetBackIv.setOnClickListener(null);
        viewForgetBackIv = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
    }
}
