/*
 * Wires MessageFragment's views: finds each clickable row in the source view, stores two of them
 * in fragment fields, and attaches debouncing click listeners that forward to onViewClicked.
 * unbind reverses this by clearing the fragment fields and removing every listener.
 */
package com.evrabex.property.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrabex.property.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * These are kept so unbind can remove the listeners, including the one on chat3, which has no
   * fragment field.
   */
  private View relativeLayoutMsgView;
  private View relativeLayoutChatView;
  private View relativeLayoutChat3View;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; castView then checks that the view is a
    // RelativeLayout before the assignment.
    view = Utils.findRequiredView(source, R.id.relativeLayout_msg, "field 'relativeLayoutMsg' and method 'onViewClicked'");
    target.relativeLayoutMsg = Utils.castView(view, R.id.relativeLayout_msg, "field 'relativeLayoutMsg'", RelativeLayout.class);
    relativeLayoutMsgView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so a fast
    // double tap starts the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relativeLayout_chat, "field 'relativeLayoutChat' and method 'onViewClicked'");
    target.relativeLayoutChat = Utils.castView(view, R.id.relativeLayout_chat, "field 'relativeLayoutChat'", RelativeLayout.class);
    relativeLayoutChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only a listener is attached here; nothing is stored on the fragment for this id.
    view = Utils.findRequiredView(source, R.id.relativeLayout_chat3, "method 'onViewClicked'");
    relativeLayoutChat3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayoutMsg = null;
    target.relativeLayoutChat = null;

    // Removing the listeners stops the views from keeping references back to the fragment.
    relativeLayoutMsgView.setOnClickListener(null);
    relativeLayoutMsgView = null;
    relativeLayoutChatView.setOnClickListener(null);
    relativeLayoutChatView = null;
    relativeLayoutChat3View.setOnClickListener(null);
    relativeLayoutChat3View = null;
  }
}
