package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 处理结果通知（如云电脑重启完成）
 */
public class ProcessingNotificationActivity extends Activity {
    private static final String EXTRA_TYPE = "dl_extra_type";
    public static final String VALUE_RESTART_FINISH = "value_restart_finish";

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
        LinearLayout root = SdkViews.page(this, "通知");
        String type = getIntent().getStringExtra(EXTRA_TYPE);
        root.addView(SdkViews.text(this, VALUE_RESTART_FINISH.equals(type) ? "云电脑重启完成，可以重新连接了" : type));
        root.addView(SdkViews.button(this, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        setContentView(root);
    }
}
