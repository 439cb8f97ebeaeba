// Stand-in for the game-stream screen that the cloud-PC SDK opens once a connect succeeds (the
// video stream of the cloud PC and its input are not rebuilt): it only names the service it is
// connected to. Leaving it does not release the service (that is DLPcApi.exitService).
package com.lornelia.gamestream.core.stream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class StreamActivity extends Activity {
    public static final String EXTRA_SERVICE_NAME = "service_name";
    public static final String EXTRA_PRODUCT_CODE = "product_code";

    public static void start(Context context, String serviceName, String productCode) {
        Intent intent = new Intent(context, StreamActivity.class);
        intent.putExtra(EXTRA_SERVICE_NAME, serviceName);
        intent.putExtra(EXTRA_PRODUCT_CODE, productCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("已连接：" + getIntent().getStringExtra(EXTRA_SERVICE_NAME)
                + "（" + getIntent().getStringExtra(EXTRA_PRODUCT_CODE) + "）");
        setContentView(text);
    }
}
