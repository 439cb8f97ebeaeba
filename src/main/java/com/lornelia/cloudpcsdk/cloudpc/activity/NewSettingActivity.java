/*
 * Settings screen showing the stored account name and phone, plus a currency line built from two
 * SPController values, with a button that opens BindPhoneActivity. For example, a ratio of 10 and
 * a currency of "coins" give "货币：1元 = 10coins", and with nothing stored the line reads "货币：1元 =
 * 1".
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;

/**
 * SDK 设置：当前账号、绑定的手机号，以及接入方设置的货币名称与兑换比例（addCopywritingParams）
 */
public class NewSettingActivity extends Activity {
    private TextView mAccount;
    private TextView mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_setting);
        SdkViews.title(this, "设置");
        mAccount = findViewById(R.id.dl_setting_account);
        mPhone = findViewById(R.id.dl_setting_phone);
        ((TextView) findViewById(R.id.dl_setting_currency)).setText("货币：1元 = "
                + SPController.getInstance().getIntValue("key_sdk_payment_conversion_ratio", 1)
                + SPController.getInstance().getString("key_sdk_payment_currency", ""));
        findViewById(R.id.dl_setting_bind_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPhoneActivity.start(NewSettingActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DLPartnerUserInfo user = DLPartnerUserInfoUtils.getInstance(this).getPartnerUserData();
        // Read in onResume rather than onCreate, so the account and phone refresh each time this
        // screen comes back to the front, such as after BindPhoneActivity closes.
        mAccount.setText("账号：" + user.getUserName());
        // An empty stored phone, which is also what an unsaved phone reads back as, shows as 未绑定.
        mPhone.setText("手机号：" + (TextUtils.isEmpty(user.getUserPhoneNum()) ? "未绑定" : user.getUserPhoneNum()));
    }
}
