/*
 * Binds the message screen's RecyclerView, empty-state TextView and title bar into a
 * MessageActivity by id. The views are found under the decor view unless another root is given.
 * unbind() nulls them and refuses a second call.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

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
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MyTitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // The target is cleared first, so a repeated unbind() throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageList = null;
    target.mNoMessageTv = null;
    target.mTitleBar = null;
  }
}
