/*
 * Connects MineFragment to its inflated layout. The constructor looks up four display views and
 * writes them into the fragment's fields, then attaches click listeners to the three menu views,
 * each forwarding to the fragment's single onClick. unbind reverses this and may run only once;
 * the stored view references exist so the listeners can be removed there.
 */
package com.evrabex.property.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evrabex.property.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View mineAccessControlView;
  private View mineWelfareView;
  private View mineSettingView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that failure.
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'mUserAvatar'", RoundedImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mUserRoleName = Utils.findRequiredViewAsType(source, R.id.userRoleName, "field 'mUserRoleName'", TextView.class);
    target.mPropertyName = Utils.findRequiredViewAsType(source, R.id.propertyName, "field 'mPropertyName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mineAccessControl, "method 'onClick'");
    mineAccessControlView = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, so a double tap
    // starts only one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineWelfare, "method 'onClick'");
    mineWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineSetting, "method 'onClick'");
    mineSettingView = view;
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
    MineFragment target = this.target;
    // A second call throws, because target is set to null just below, before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserRoleName = null;
    target.mPropertyName = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference
    // target.
    mineAccessControlView.setOnClickListener(null);
    mineAccessControlView = null;
    mineWelfareView.setOnClickListener(null);
    mineWelfareView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
  }
}
