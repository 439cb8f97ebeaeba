/*
 * Connects the views of a ConnectServiceActivity to its fields by id, and makes a tap on the
 * refresh view call target.refresh(). The constructor finds each view under one root view and
 * assigns it straight to the activity's fields. unbind reverses this: it nulls every field,
 * removes the click listener and drops the target. Because the target reference is cleared first,
 * a binding can be released only once, and every lookup must succeed before the activity can use
 * any of its fields.
 */
package com.lornelia.netbar.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class ConnectServiceActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it stays set from construction until unbind, and null
     * afterwards means the bindings are already released.
     */
    private ConnectServiceActivity target;

    /**
     * Kept as a field only so unbind can detach the click listener that was set on it.
     */
    private View retryView;

    @UiThread
    public ConnectServiceActivity_ViewBinding(ConnectServiceActivity target) {
        // With no root given, the window's decor view is used, so ids are searched across the
        // activity's whole view tree.
        this(target, target.getWindow()
                .getDecorView());
    }

    @UiThread
    public ConnectServiceActivity_ViewBinding(final ConnectServiceActivity target, View source) {
        this.target = target;

        // Every lookup is required: ButterKnife throws if the id is missing or the view is not of
        // the given class, and the quoted description names the field in that error.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'",
                MyTitleBar.class);
        target.mGameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'mGameIcon'",
                RoundedImageView.class);
        target.mServiceName = Utils.findRequiredViewAsType(source, R.id.service_name,
                "field 'mServiceName'", TextView.class);
        target.mCustomerService = Utils.findRequiredViewAsType(source, R.id.customer_service,
                "field 'mCustomerService'", Button.class);
        target.mGameSynopsis = Utils.findRequiredViewAsType(source, R.id.game_synopsis,
                "field 'mGameSynopsis'", TextView.class);
        target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout,
                "field 'mBottomLayout'", RelativeLayout.class);
        target.openVipText = Utils.findRequiredViewAsType(source, R.id.open_vip_text,
                "field 'openVipText'", TextView.class);
        target.openVipLayout = Utils.findRequiredViewAsType(source, R.id.open_vip_layout,
                "field 'openVipLayout'", LinearLayout.class);
        target.mGameHint = Utils.findRequiredViewAsType(source, R.id.game_hint, "field 'mGameHint'",
                TextView.class);
        target.mExperienceConfig = Utils.findRequiredViewAsType(source, R.id.experience_config,
                "field 'mExperienceConfig'", RadioButton.class);
        target.mStandardConfig = Utils.findRequiredViewAsType(source, R.id.standard_config,
                "field 'mStandardConfig'", RadioButton.class);
        target.mTopConfigLayout = Utils.findRequiredViewAsType(source, R.id.top_config_layout,
                "field 'mTopConfigLayout'", RelativeLayout.class);
        target.mTopConfig = Utils.findRequiredViewAsType(source, R.id.top_config, "field 'mTopConfig'",
                RadioButton.class);
        target.mTopBackground = Utils.findRequiredViewAsType(source, R.id.connect_service_top_layout,
                "field 'mTopBackground'", RelativeLayout.class);
        target.mUsingLayout = Utils.findRequiredViewAsType(source, R.id.using_layout, "field 'mUsingLayout'",
                LinearLayout.class);

        target.mLoginOut = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'mLoginOut'",
                TextView.class);
        target.mRestartService = Utils.findRequiredViewAsType(source, R.id.restart_service,
                "field 'mRestartService'", TextView.class);
        target.mUseingEnetrService = Utils.findRequiredViewAsType(source, R.id.using_enter_service,
                "field 'mUseingEnetrService'", TextView.class);
        target.mEnetrServiceLayout = Utils.findRequiredViewAsType(source, R.id.enter_service_layout,
                "field 'mEnetrServiceLayout'", LinearLayout.class);
        target.mEnterService = Utils.findRequiredViewAsType(source, R.id.enter_service,
                "field 'mEnterService'", TextView.class);
        target.mOpenVip = Utils.findRequiredViewAsType(source, R.id.open_vip, "field 'mOpenVip'",
                TextView.class);

        // Bound as a plain View with no type check, because the field is declared as View.
        target.error_layout = Utils.findRequiredView(source, R.id.inclue_error_layout, "field 'error_layout'");
        target.mConfigLayout = Utils.findRequiredViewAsType(source, R.id.config_layout, "field 'mConfigLayout'",
                LinearLayout.class);
        // Looked up only to get a click target; the description names the method the click reaches
        // rather than a field.
        retryView = Utils.findRequiredView(source, R.id.refresh, "method 'refresh'");
        // ButterKnife's debouncing listener ignores further clicks until its reset runs on the
        // main thread, so a rapid double tap calls refresh once.
        retryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken because the field is nulled before the activity's fields are
        // cleared.
        ConnectServiceActivity target = this.target;
        // A second unbind finds the target already null and fails here instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbind; any later use of
        // them throws NullPointerException.
        target.mTitleBar = null;
        target.mGameIcon = null;
        target.mServiceName = null;
        target.mCustomerService = null;
        target.mGameSynopsis = null;
        target.mBottomLayout = null;
        target.openVipText = null;
        target.openVipLayout = null;
        target.mGameHint = null;
        target.mExperienceConfig = null;
        target.mStandardConfig = null;
        target.mTopConfigLayout = null;
        target.mTopConfig = null;
        target.mTopBackground = null;
        target.mUsingLayout = null;
        target.mLoginOut = null;
        target.mRestartService = null;
        target.mUseingEnetrService = null;
        target.mEnetrServiceLayout = null;
        target.mEnterService = null;
        target.mOpenVip = null;
        target.error_layout = null;
        target.mConfigLayout = null;

        // Removing the listener breaks the view's link to the anonymous listener, which holds the
        // target activity.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
