/*
 * Lets a user choose a server environment (release, pre or test) and toggle debug logging, saving
 * both to preferences on submit and then closing. readData loads the stored values into the radio
 * buttons and checkbox before initListeners attaches listeners, so that initial checking does not
 * pass through them. From then on the listeners track changes in logEnabled and envHost until
 * submit writes them.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.utils.PreferenceUtils;

public class PosternActivity extends BaseActivity{

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.openLog)
    AppCompatCheckBox openLog;
    @BindView(R.id.release)
    RadioButton release;
    @BindView(R.id.pre)
    RadioButton pre;
    @BindView(R.id.test)
    RadioButton test;
    @BindView(R.id.baseUrl)
    EditText baseUrl;
    @BindView(R.id.submit)
    Button submit;

    /**
     * Pending choices: nothing is stored until submit, so leaving the screen any other way
     * discards changes.
     */
    private Boolean logEnabled=false;
    private String envHost;
    @Override
    protected int getLayoutId() {
        return R.layout.postern;
    }

    @Override
    protected void initView() {

        readData();
        initListeners();

    }

    private void readData() {
        Boolean isDebug = (Boolean) PreferenceUtils.get(this, "app_log_debug", false);
        logEnabled = isDebug;
        String host = (String) PreferenceUtils.get(this, "app_host", "release");
        // An empty stored host leaves envHost null, and this code checks no button, until the user
        // picks one.
        if (!TextUtils.isEmpty(host)){
            envHost=host;
            if (host.equals("release")){
                release.setChecked(true);
                pre.setChecked(false);
                test.setChecked(false);
            }else if (host.equals("pre")){
                pre.setChecked(true);
                release.setChecked(false);
                test.setChecked(false);
            }else {
                test.setChecked(true);
                release.setChecked(false);
                pre.setChecked(false);
            }
        }
        openLog.setChecked(isDebug);
    }


    private void initListeners() {
        openLog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    logEnabled=true;
                }else {
                    logEnabled=false;
                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the three buttons leave envHost as it was.
                switch (checkedId){
                    case R.id.release:
                        envHost = "release" ;
                        break;
                    case R.id.pre:
                        envHost = "pre";
                        break;
                    case R.id.test:
                        envHost = "test";
                        break;
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both keys are written on every submit, even when unchanged, before the screen
                // closes.
                PreferenceUtils.put(PosternActivity.this,"app_log_debug",logEnabled);
                PreferenceUtils.put(PosternActivity.this,"app_host", envHost);
                finish();
            }
        });

    }





}
