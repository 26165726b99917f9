/*
 * Connects UserInfoActivity to its layout. The constructor finds the avatar, name and sex views
 * and stores them in the activity's fields, then gives the back button, avatar row, name row and
 * sex row one click listener each, all forwarding to onViewClicked. Those four views are kept in
 * fields so unbind can remove their listeners later. unbind clears the target before anything else
 * and throws if it is called a second time, so bindings are released once.
 */
package com.evrabex.property.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.evrabex.property.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View view2131820963;

  private View view2131820900;

  private View view2131820902;

  private View view2131820904;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'mUserAvatar'", RoundedImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mUserSex = Utils.findRequiredViewAsType(source, R.id.userSex, "field 'mUserSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_leftButton, "method 'onViewClicked'");
    view2131820963 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of clicks reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalAvatar, "method 'onViewClicked'");
    view2131820900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalName, "method 'onViewClicked'");
    view2131820902 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalSexLayout, "method 'onViewClicked'");
    view2131820904 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserAvatar = null;
    target.mUserName = null;
    target.mUserSex = null;

    view2131820963.setOnClickListener(null);
    view2131820963 = null;
    view2131820900.setOnClickListener(null);
    view2131820900 = null;
    view2131820902.setOnClickListener(null);
    view2131820902 = null;
    view2131820904.setOnClickListener(null);
    view2131820904 = null;
  }
}
