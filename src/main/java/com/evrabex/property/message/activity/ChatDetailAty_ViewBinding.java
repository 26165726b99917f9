/*
 * Binds ChatDetailAty's toolbar field to the view with id toolbar in a view tree; unbind clears
 * that field so the activity no longer holds the view.
 */
package com.evrabex.property.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vondear.rxtools.view.CNToolbar;
import com.evrabex.property.R;

public class ChatDetailAty_ViewBinding implements Unbinder {
  private ChatDetailAty target;

  @UiThread
  public ChatDetailAty_ViewBinding(ChatDetailAty target) {
    // With no source given, the lookup searches the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatDetailAty_ViewBinding(ChatDetailAty target, View source) {
    this.target = target;

    target.mCNToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCNToolbar'", CNToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatDetailAty target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCNToolbar = null;
  }
}
