/*
 * Wires GetNewGameActivity's six views to its fields with ButterKnife by looking each one up by id
 * and casting it. No click listeners are attached here, because the activity sets its own in
 * initView. unbind nulls the fields and can run only once.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;

public class GetNewGameActivity_ViewBinding implements Unbinder {
  private GetNewGameActivity target;

  @UiThread
  public GetNewGameActivity_ViewBinding(GetNewGameActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetNewGameActivity_ViewBinding(GetNewGameActivity target, View source) {
    this.target = target;

    target.mGameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'mGameName'", EditText.class);
    target.mGameSynopsis = Utils.findRequiredViewAsType(source, R.id.game_synopsis, "field 'mGameSynopsis'", EditText.class);
    target.mGameRemarks = Utils.findRequiredViewAsType(source, R.id.game_remarks, "field 'mGameRemarks'", EditText.class);
    target.addPhoto = Utils.findRequiredViewAsType(source, R.id.get_game_image, "field 'addPhoto'", ImageView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.get_new_game_submit, "field 'mSubmit'", Button.class);
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'mThumbnail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetNewGameActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameName = null;
    target.mGameSynopsis = null;
    target.mGameRemarks = null;
    target.addPhoto = null;
    target.mSubmit = null;
    target.mThumbnail = null;
  }
}
