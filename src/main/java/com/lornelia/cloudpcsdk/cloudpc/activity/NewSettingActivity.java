package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.api.utils.DLPartnerUserInfoUtils;

/**
 * SDK 设置：当前账号、绑定的手机号
 */
public class NewSettingActivity extends Activity {
    private TextView mAccount;
    private TextView mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = SdkViews.page(this, "设置");
        mAccount = SdkViews.text(this, "");
        mPhone = SdkViews.text(this, "");
        root.addView(mAccount);
        root.addView(mPhone);
        root.addView(SdkViews.button(this, "绑定手机号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPhoneActivity.start(NewSettingActivity.this);
            }
        }));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DLPartnerUserInfo user = DLPartnerUserInfoUtils.getInstance(this).getPartnerUserData();
        mAccount.setText("账号：" + user.getUserName());
        mPhone.setText("手机号：" + (TextUtils.isEmpty(user.getUserPhoneNum()) ? "未绑定" : user.getUserPhoneNum()));
    }
}
