/*
 * Assigns MessageActivity's message list and empty-state text view by id and type, searching the
 * decor view or a given root, and throws if either is absent. unbind nulls both fields and throws
 * on a second call because the stored target is cleared the first time.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenex.ywb.meizu.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.mMessageList = Utils.findRequiredViewAsType(source, R.id.messagesAct_listView, "field 'mMessageList'", RecyclerView.class);
    target.mNoMessageTv = Utils.findRequiredViewAsType(source, R.id.messagesAct_noMsgView, "field 'mNoMessageTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageList = null;
    target.mNoMessageTv = null;
  }
}
