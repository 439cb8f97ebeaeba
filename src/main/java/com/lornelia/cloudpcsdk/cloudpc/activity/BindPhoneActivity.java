/*
 * Screen where the user enters a phone number to bind. A submit click checks the input length,
 * shows a loading dialog and sends the number through DLFunctionsProvider. The result message is
 * then toasted, and the screen closes only on success.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.provider.dlpay.DLFunctionsProvider;
import com.lornelia.cloudpcsdk.cloudpc.utils.loading.DlLoadingUtil;
import com.lornelia.gamestream.core.utils.ToastUtil;

/**
 * 为当前 SDK 用户绑定手机号
 */
public class BindPhoneActivity extends Activity {
    private EditText mPhone;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an Activity from a non-Activity Context, such as the application Context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_bind_phone);
        SdkViews.title(this, "绑定手机号");
        mPhone = findViewById(R.id.dl_bind_phone_input);
        findViewById(R.id.dl_bind_phone_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bind();
            }
        });
    }

    private void bind() {
        String phone = mPhone.getText().toString().trim();
        // Only the length is checked after trimming, so any 11 characters pass; for example, "
        // 12345678901 " trims to 11 characters and is accepted.
        if (phone.length() != 11) {
            ToastUtil.getInstance().show("请输入11位手机号");
            return;
        }
        final DlLoadingUtil loading = DlLoadingUtil.generate(this);
        loading.show();
        DLFunctionsProvider.getInstance(this).bindPhone(phone, new DLPcCallBack.SimpleCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg) {
                // The loading dialog is dismissed on both outcomes before the message is shown.
                loading.dismiss();
                ToastUtil.getInstance().show(msg);
                if (isSuccess) finish();
            }
        });
    }
}
