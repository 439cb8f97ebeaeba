/*
 * Binds the ChangeNickName screen's title bar, nickname field and delete icon to the target's
 * fields by view id, and sends delete-icon clicks through a debouncing listener to onViewClicked.
 * unbind clears those fields and the listener, and can succeed only once per binding.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class ChangeNickName_ViewBinding implements Unbinder {
  private ChangeNickName target;

  private View mDeleteView;

  @UiThread
  public ChangeNickName_ViewBinding(ChangeNickName target) {
    // Uses the window's decor view as the root, so every bound id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNickName_ViewBinding(final ChangeNickName target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MyTitleBar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.ChangeNicknameAct_nickname, "field 'mEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ChangeNicknameAct_delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = Utils.castView(view, R.id.ChangeNicknameAct_delete, "field 'mDelete'", ImageView.class);
    // The delete view is also kept here so that unbind can detach its click listener after the
    // target's field has been nulled.
    mDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNickName target = this.target;
    // The target is nulled first, so a second unbind call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEditText = null;
    target.mDelete = null;

    mDeleteView.setOnClickListener(null);
    mDeleteView = null;
  }
}
