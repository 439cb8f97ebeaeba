package com.prirenex.ywb.meizu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenex.ywb.meizu.R;

/**
 * Binds SearchGameActivity's back button, title, search box and tag list, and sets them back to
 * null on unbind.
 */
public class SearchGameActivity_ViewBinding implements Unbinder {
  private SearchGameActivity activity;

  @UiThread
  public SearchGameActivity_ViewBinding(SearchGameActivity activity) {
    // Ids are searched from the decor view, so the content view must be set first.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SearchGameActivity_ViewBinding(SearchGameActivity activity, View source) {
    this.activity = activity;
    activity.searchGameBack = Utils.findRequiredViewAsType(source, R.id.search_game_back, "field 'searchGameBack'", ImageView.class);
    activity.searchGameTitle = Utils.findRequiredViewAsType(source, R.id.search_game_title, "field 'searchGameTitle'", TextView.class);
    // Throws if the id is missing or the view is not an AutoCompleteTextView.
    activity.searchView = Utils.findRequiredViewAsType(source, R.id.search_View, "field 'searchView'", AutoCompleteTextView.class);
    activity.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'mTagLayout'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGameActivity activity = this.activity;
    // A second unbind throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding cannot be reused.
    this.activity = null;

    activity.searchGameBack = null;
    activity.searchGameTitle = null;
    activity.searchView = null;
    activity.mTagLayout = null;
  }
}
