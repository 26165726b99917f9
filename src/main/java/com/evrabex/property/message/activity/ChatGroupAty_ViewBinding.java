/*
 * Binds ChatGroupAty's toolbar field to the view with id toolbar and clears it again on unbind, so
 * the activity stops referencing the view.
 */
package com.evrabex.property.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vondear.rxtools.view.CNToolbar;
import com.evrabex.property.R;

public class ChatGroupAty_ViewBinding implements Unbinder {
  private ChatGroupAty target;

  @UiThread
  public ChatGroupAty_ViewBinding(ChatGroupAty target) {
    // Without an explicit source, the decor view is searched, covering the activity's full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupAty_ViewBinding(ChatGroupAty target, View source) {
    this.target = target;

    target.mCNToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCNToolbar'", CNToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatGroupAty target = this.target;
    // A repeated unbind throws here, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCNToolbar = null;
  }
}
