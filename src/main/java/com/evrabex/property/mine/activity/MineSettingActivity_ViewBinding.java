/*
 * Binds MineSettingActivity's views. Three fields are looked up, and six clickable views each get
 * a debouncing listener that passes the tapped view to onClick(View), which switches on its id.
 * takeOrdersTv fills both roles. The six View references are kept so unbind can remove every
 * listener. unbind also nulls the activity's fields and its own target, so a second call throws.
 */
package com.evrabex.property.mine.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrabex.property.BackApiActivity_ViewBinding;
import com.evrabex.property.R;

public class MineSettingActivity_ViewBinding extends BackApiActivity_ViewBinding {
    /**
     * Becomes null after unbind so a second call can be detected.
     */
    private MineSettingActivity target;

    /**
     * One reference per clicked view so unbind can detach each listener; the declaration order
     * differs from the binding order, and each is released under its own name.
     */
    private View view2131820868;
    private View view2131820869;
    private View view2131820870;
    private View view2131820872;
    private View view2131820873;
    private View view2131820871;

    @UiThread
    public MineSettingActivity_ViewBinding(MineSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineSettingActivity_ViewBinding(final MineSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A single lookup serves both the field and the click listener: the view is found as a
        // plain View, then cast to TextView.
        view = Utils.findRequiredView(source, R.id.takeOrdersTv, "field 'mTakeOrdersTv' and method 'onClick'");
        target.mTakeOrdersTv = Utils.castView(view, R.id.takeOrdersTv, "field 'mTakeOrdersTv'", TextView.class);
        view2131820868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view itself, which lets onClick dispatch on its id.
                target.onClick(p0);
            }
        });
        // These two views are display-only and get no listener.
        target.mTakeOrdersLayout = Utils.findRequiredViewAsType(source, R.id.takeOrdersLayout, "field 'mTakeOrdersLayout'", RelativeLayout.class);
        target.mVersionName = Utils.findRequiredViewAsType(source, R.id.versionNameTv, "field 'mVersionName'", TextView.class);
        // The remaining four views are click-only and are never stored on the activity.
        view = Utils.findRequiredView(source, R.id.personalInfo, "method 'onClick'");
        view2131820869 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.revisePwd, "method 'onClick'");
        view2131820870 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedBack, "method 'onClick'");
        view2131820872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.loginOutTv, "method 'onClick'");
        view2131820873 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkVersion, "method 'onClick'");
        view2131820871 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MineSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Only the three bound fields are nulled on the activity.
        target.mTakeOrdersTv = null;
        target.mTakeOrdersLayout = null;
        target.mVersionName = null;

        // Each listener is removed before its reference is dropped, so none of the views can call
        // into the released activity.
        view2131820868.setOnClickListener(null);
        view2131820868 = null;
        view2131820869.setOnClickListener(null);
        view2131820869 = null;
        view2131820870.setOnClickListener(null);
        view2131820870 = null;
        view2131820872.setOnClickListener(null);
        view2131820872 = null;
        view2131820873.setOnClickListener(null);
        view2131820873 = null;
        view2131820871.setOnClickListener(null);
        view2131820871 = null;

        // The parent binding is released last, after this class's own views.
        super.unbind();
    }
}
