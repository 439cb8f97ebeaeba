/*
 * Debug settings screen that chooses the server environment and turns debug logging on or off.
 * readData() shows the stored values in a radio group and a check box. Submit writes both values
 * back to SharedPreferences through SPUtils and closes the screen.
 */
package com.lornelia.netbar.ui.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.lornelia.netbar.App;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;

public class PosternActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    MyTitleBar mTitleBar;
    @BindView(R.id.openLog)
    AppCompatCheckBox mOpenLog;
    @BindView(R.id.environment)
    RadioGroup mEnvironment;
    @BindView(R.id.submit)
    Button submit;

    @Override
    protected int getLayoutId() {
        return R.layout.postern;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(this);
        submit.setOnClickListener(this);
        readData();
    }

    private void readData() {
        // Missing values fall back to "release" for the host and false for logging. Any stored
        // host other than "release" selects the test button.
        String host = (String) SPUtils.get(App.getAppContext(), "app_host", "release");
        Boolean logDebug = (Boolean) SPUtils.get(App.getAppContext(), "app_log_debug", false);
        if(host.equals("release")){
            mEnvironment.check(R.id.release);
        }else {
            mEnvironment.check(R.id.test);
        }
        if(logDebug){
            mOpenLog.setChecked(true);
        }else {
            mOpenLog.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        // If no radio button is checked, the id is -1, matches neither case, and the stored host
        // stays unchanged.
        int id = mEnvironment.getCheckedRadioButtonId();
        boolean isLog = mOpenLog.isChecked();
        switch (id) {
            case R.id.release:
                SPUtils.put(App.getAppContext(), "app_host", "release");
                break;
            case R.id.test:
                SPUtils.put(App.getAppContext(), "app_host", "test");
                break;
        }

        // The log flag is written on every submit, whatever the environment choice.
        SPUtils.put(App.getAppContext(), "app_log_debug", isLog);
        finish();
    }
}
