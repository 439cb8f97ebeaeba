/*
 * Shared title-bar setup for SDK screens whose layout includes dl_title_text and dl_title_back.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

/**
 * SDK 界面共用的标题栏（布局 dl_title_bar）：左侧返回，中间标题
 */
final class SdkViews {

    private SdkViews() {
    }

    static void title(final Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.dl_title_text)).setText(title);
        activity.findViewById(R.id.dl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so an Activity's override, such as WebViewActivity's
                // history navigation, still applies.
                activity.onBackPressed();
            }
        });
    }
}
