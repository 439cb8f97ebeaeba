/*
 * ButterKnife binding class for ChangeNickName. It assigns the title bar, the edit field and the
 * clear icon by id, and routes clicks on the icon to onViewClicked. unbind clears those fields and
 * removes the icon's listener.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.widget.view.TitleBar;

public class ChangeNickName_ViewBinding implements Unbinder {
  private ChangeNickName target;

  /**
   * Holds the clear icon so unbind can remove its listener.
   */
  private View view2131362107;

  @UiThread
  public ChangeNickName_ViewBinding(ChangeNickName target) {
    // Lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNickName_ViewBinding(final ChangeNickName target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.modificationNnickname_titleBar, "field 'titleBar'", TitleBar.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.ChangeNicknameAct_nickname, "field 'mEditText'", EditText.class);
    // The icon is fetched untyped first because it is needed both as the typed field and as the
    // target for the click listener.
    view = Utils.findRequiredView(source, R.id.ChangeNicknameAct_delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = Utils.castView(view, R.id.ChangeNicknameAct_delete, "field 'mDelete'", ImageView.class);
    view2131362107 = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled.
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
    // Calling unbind a second time throws, since target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mEditText = null;
    target.mDelete = null;

    // The listener is removed so the icon no longer holds a reference back to the activity.
    view2131362107.setOnClickListener(null);
    view2131362107 = null;
  }
}
