/*
 * Notification screen that shows a message chosen by the string extra passed to start, and closes
 * on the OK button.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;

/**
 * 处理结果通知（如云电脑重启完成）
 */
public class ProcessingNotificationActivity extends Activity {
    private static final String EXTRA_TYPE = "dl_extra_type";
    public static final String VALUE_RESTART_FINISH = "value_restart_finish";

    /**
     * type is either VALUE_RESTART_FINISH or text to display as is. A non-Activity Context gets
     * FLAG_ACTIVITY_NEW_TASK, as Android requires.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, ProcessingNotificationActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_notification);
        SdkViews.title(this, "通知");
        // The restart-finish constant maps to a fixed message and any other value is displayed
        // verbatim. Calling equals on the constant keeps a missing extra from throwing.
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        ((TextView) findViewById(R.id.dl_notification_text))
                .setText(VALUE_RESTART_FINISH.equals(type) ? "云电脑重启完成，可以重新连接了" : type);
        findViewById(R.id.dl_notification_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
