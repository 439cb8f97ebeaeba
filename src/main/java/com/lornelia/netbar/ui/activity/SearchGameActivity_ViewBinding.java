/*
 * Connects the title bar, search box and tag list of a SearchGameActivity to its fields at
 * construction and clears them through unbind. The one-argument constructor searches the
 * activity's window decor view, so the layout must already be set; the two-argument one searches
 * any given root. The held activity reference is the only state and decides whether unbinding is
 * still allowed.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

/**
 * Binds SearchGameActivity's title bar, search box and tag list, and sets them back to
 * null on unbind.
 */
public class SearchGameActivity_ViewBinding implements Unbinder {
  private SearchGameActivity activity;

  @UiThread
  public SearchGameActivity_ViewBinding(SearchGameActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SearchGameActivity_ViewBinding(SearchGameActivity activity, View source) {
    this.activity = activity;
    // Each lookup fails at once if the id is absent or the view has another type, and the quoted
    // field name appears in that error.
    activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", MyTitleBar.class);
    activity.searchView = Utils.findRequiredViewAsType(source, R.id.search_View, "field 'searchView'", AutoCompleteTextView.class);
    activity.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'mTagLayout'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGameActivity activity = this.activity;
    // A second unbind throws here, because the first one already cleared the reference.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call reaches the check above.
    this.activity = null;

    activity.mTitleBar = null;
    activity.searchView = null;
    activity.mTagLayout = null;
  }
}
