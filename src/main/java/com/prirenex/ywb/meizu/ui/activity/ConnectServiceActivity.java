/*
 * Shows one cloud service's details, lets the user pick a configuration, and connects to, restarts
 * or logs out of that service through DLPcApi. initView reads the service id and asks the
 * presenter for details. The presenter answers with showServiceDetail, which stores product codes
 * and names as tags on the config buttons. showPrice then matches price entries against those tags
 * to mark the standard and top configs as usable. Each resume requests the running status;
 * showServiceStatus keeps that list and switches between the config/enter layout and the in-use
 * layout. Its first entry drives connect, restart and exit. The availability, running and
 * restarting flags are shared between these callbacks and onClick.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.orhanobut.logger.Logger;
import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServicePrice;
import com.makeramen.roundedimageview.RoundedImageView;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.entities.ServiceDetail;
import com.prirenex.ywb.meizu.presenter.ConnectServicePresenter;
import com.prirenex.ywb.meizu.utils.AppConfig;
import com.prirenex.ywb.meizu.utils.FastClickUtils;
import com.prirenex.ywb.meizu.utils.ImageLoader;
import com.prirenex.ywb.meizu.utils.NetworkUtils;
import com.prirenex.ywb.meizu.widget.view.adapter.BaseRecyclerAdapter;

import java.util.Arrays;
import java.util.List;

public class ConnectServiceActivity extends BaseActivity<ConnectServicePresenter> implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener,
        ViewContract.ServiceView {

    /**
     * Intent extra key for the service id; initView reads it with getInt, so a missing key gives
     * 0.
     */
    public static String EXTRA_SERVICE_ID = "SID";

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.game_icon)
    RoundedImageView mGameIcon;
    @BindView(R.id.service_name)
    TextView mServiceName;
    @BindView(R.id.customer_service)
    Button mCustomerService;
    @BindView(R.id.game_synopsis)
    TextView mGameSynopsis;
    @BindView(R.id.support_games)
    RecyclerView mSupportGamesList;
    @BindView(R.id.using_enter_service)
    TextView mUseingEnetrService;
    @BindView(R.id.open_vip_text)
    TextView openVipText;
    @BindView(R.id.open_vip_layout)
    LinearLayout openVipLayout;
    @BindView(R.id.game_hint)
    TextView mGameHint;
    @BindView(R.id.experience_config)
    RadioButton mExperienceConfig;
    @BindView(R.id.standard_config)
    RadioButton mStandardConfig;
    @BindView(R.id.top_config_layout)
    RelativeLayout mTopConfigLayout;
    @BindView(R.id.top_config)
    RadioButton mTopConfig;

    @BindView(R.id.connect_service_top_layout)
    RelativeLayout mTopBackground;

    @BindView(R.id.using_layout)
    LinearLayout mUsingLayout;


    @BindView(R.id.login_out)
    TextView mLoginOut;
    @BindView(R.id.restart_service)
    TextView mRestartService;
    @BindView(R.id.enter_service_layout)
    LinearLayout mEnetrServiceLayout;
    @BindView(R.id.enter_service)
    TextView mEnterService;
    @BindView(R.id.open_vip)
    TextView mOpenVip;
    @BindView(R.id.inclue_error_layout)
    View error_layout;
    @BindView(R.id.config_layout)
    LinearLayout mConfigLayout;

    /**
     * Shows the supported-game strings; created in initView and filled by showServiceDetail from
     * the comma-separated games string.
     */
    private BaseRecyclerAdapter gamesAdapter;
    /**
     * Stays null until showServiceDetail runs; while it is null, connectService does nothing for a
     * user with no running service.
     */
    private ServiceDetail serviceDetail;

    private boolean hasRunningService = false;//是否有正在使用的服务
    private boolean standardAvailable = false;//标准配置是否可用
    private boolean topAvailable = false;//高级配置是否可用
    private String productCode;//正在使用的服务productCODE
    private String selectedCode;//当前选择的productCODE
    /**
     * Set by a successful restart or by a status of "2" in showServiceStatus; while it is true,
     * connectService returns at once, and only a later status report can clear it.
     */
    private boolean isRestarting = false;
    private int serviceId;
    /**
     * Latest status list from the presenter; restart and exit both use only its first entry's cid
     * and c_type, and do nothing while it is null or empty.
     */
    private List<MultipleServiceStatus.DataBean> serviceStatusList;
    /**
     * The three arrays are read together by position: index 0 belongs to the standard button and
     * index 1 to the top button, and showPrice reads button j's tags with the keys at the same j.
     */
    private int[] configButtonIds = new int[]{R.id.standard_config, R.id.top_config};
    private int[] codeTagKeys = new int[]{R.id.key_code_standard, R.id.key_code_standard};
    private int[] nameTagKeys = new int[]{R.id.key_service_name_standard, R.id.key_service_name_advanced};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_service;
    }

    @Override
    protected void initView() {

        // The starting intent must carry extras; getExtras() is dereferenced directly.
        serviceId = getIntent().getExtras().getInt(EXTRA_SERVICE_ID);
        // The result arrives later through showServiceDetail or showErrorView, so the config tags
        // it sets are not ready when initView returns.
        mPresenter.loadServiceDetail(serviceId);
        mExperienceConfig.setOnClickListener(this);
        mStandardConfig.setOnClickListener(this);
        mTopConfig.setOnClickListener(this);
        mEnterService.setOnClickListener(this);
        mLoginOut.setOnClickListener(this);
        mRestartService.setOnClickListener(this);
        mUseingEnetrService.setOnClickListener(this);
        mOpenVip.setOnClickListener(this);
        // The three config buttons start bold; showPrice sets bold again only when it resets the
        // labels for an empty price list.
        mExperienceConfig.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mStandardConfig.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopConfig.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mCustomerService.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mTopBackground.setOnClickListener(this);

        // Empty strings are skipped, so a recycled holder keeps the text of the item it showed
        // before.
        gamesAdapter = new BaseRecyclerAdapter<String>(mSupportGamesList,
                R.layout.connect_service_item_tag) {
            @Override
            public void convert(RecyclerViewHolder holder, String s, int position) {
                if (!TextUtils.isEmpty(s)) {
                    holder.getView(R.id.tag_tv)
                            .setText(s);
                }
            }
        };
        gamesAdapter.setHeaderEnabled(false);
        mSupportGamesList.setAdapter(gamesAdapter);
    }


    @Override
    public void showServiceDetail(ServiceDetail detail) {
        this.error_layout.setVisibility(View.GONE);
        this.serviceDetail = detail;
        String str_standard = detail.getDalong_code_normal();
        String str_advanced = detail.getDalong_code_advanced();

        // Tags are written only for non-empty codes, so a config with no code has no tag, is
        // skipped by showPrice and never becomes available.
        if (!TextUtils.isEmpty(str_standard)) {
            mStandardConfig.setTag(codeTagKeys[0], str_standard);
            mStandardConfig.setTag(nameTagKeys[0], "标准");
        }
        if (!TextUtils.isEmpty(str_advanced)) {
            mTopConfig.setTag(codeTagKeys[1], str_advanced);
            mTopConfig.setTag(nameTagKeys[1], "高配");
        }

        //游戏列表
        String service_games = detail.getService_games();
        String service_detail = detail.getService_detail();
        String service_info = detail.getService_info();
        String service_name = detail.getService_name();
        String service_icon = detail.getService_images();
        // A null icon leaves the previous image; unlike the text fields below, an empty string is
        // still passed to the loader.
        if (service_icon != null) {
            ImageLoader.load(getContext(), (Object) service_icon, (ImageView) this.mGameIcon);
        }
        if (!TextUtils.isEmpty(service_name)) {
            mServiceName.setText(service_name);
        }
        if (!TextUtils.isEmpty(service_info)) {
            mGameSynopsis.setText(service_info);
        }
        if (!TextUtils.isEmpty(service_detail)) {
            mGameHint.setText(service_detail);
        }
        // Read from the field just assigned, which is the same object as detail.
        String service_banner = serviceDetail.getService_banner();
        if (!TextUtils.isEmpty(service_banner)) {
            ImageLoader.load(this, mTopBackground, service_banner);
        }

        try {
            // The games string is split on commas: "A,B" gives ["A","B"]. If it is null, the
            // NullPointerException is caught and logged, and the adapter keeps its old list.
            List<String> games = Arrays.asList(service_games.split(","));
            if (gamesAdapter != null) {
                gamesAdapter.setData(games);
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }

    @Override
    public void showErrorView() {
        // Only shows the error layout; showServiceDetail hides it again when a later load
        // succeeds.
        this.error_layout.setVisibility(View.VISIBLE);
    }


    @Override
    public void showPrice(ServicePrice price) {
        // A missing price or price list returns without touching the availability flags or the
        // labels.
        if (price == null || price.getData() == null) {
            return;
        }
        List<ServicePrice.DataBean> data = price.getData();
        // An empty list resets both labels to their plain strings and marks both configs
        // unavailable. The experience label is still sized, so that string needs at least four
        // characters.
        if (data.size() <= 0) {
            mStandardConfig.setText(getString(R.string.standard));
            mTopConfig.setText(getString(R.string.top));
            mStandardConfig.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTopConfig.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            setSizedText(mExperienceConfig,
                    getString(R.string.experience_config_button_text), 0, 4);
            topAvailable = false;
            standardAvailable = false;
            return;
        }

        // At most codeTagKeys.length (two) price entries are examined, and any further entries are
        // ignored. Each entry is compared against both buttons.
        for (int i = 0; i < data.size() && i < codeTagKeys.length; i++) {
            String code = data.get(i).getProductcode();
            String priceText = data.get(i).getPrice();
            for (int j = 0; j < configButtonIds.length; j++) {
                // An entry with no product code cannot match any tag, so the inner loop stops at
                // once.
                if (TextUtils.isEmpty(code)) {
                    break;
                }
                // Looks up the button by id and reads the code tag stored under that button's key
                // by showServiceDetail. A button without that tag is skipped.
                String tagCode = (String) findViewById(configButtonIds[j]).getTag(codeTagKeys[j]);
                if (TextUtils.isEmpty(tagCode)) {
                    continue;
                }
                // On a match, the name tag chooses the flag. For example, if an entry's product
                // code equals the code in a standard-tagged button, standardAvailable becomes true
                // and that button shows the standard label with the entry's price. A matched tag
                // with any other name goes to the top branch. Flags are only ever set to true
                // here.
                if (code.equals(tagCode)) {
                    String tagName = (String) findViewById(configButtonIds[j]).getTag(nameTagKeys[j]);
                    if (tagName.equals("标准")) {
                        standardAvailable = true;
                        setSizedText((RadioButton) findViewById(configButtonIds[j]),
                                getString(R.string.standard_config_button_text, priceText), 0, 4);
                    } else {
                        topAvailable = true;
                        setSizedText((RadioButton) findViewById(configButtonIds[j]),
                                getString(R.string.top_config_button_text, priceText), 0, 4);
                    }
                }
            }
        }


    }

    /**
     * Sets the text of the characters from indexStart to indexEnd - 1 to the px28 dimension;
     * getDimension gives pixels, which are truncated to int for AbsoluteSizeSpan. With 0 and 4,
     * only the first four characters change size. sourceText must be at least indexEnd long, or
     * setSpan throws IndexOutOfBoundsException.
     */
    private void setSizedText(TextView textView, String sourceText, int indexStart, int indexEnd) {
        int textSize = (int) getResources().getDimension(R.dimen.px28);
        SpannableString spannableString = new SpannableString(sourceText);
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(textSize);
        spannableString.setSpan(textSizeSpan, indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    @Override
    public void onBackPressed() {
        // Closes the activity only when the video player does not handle the back press itself,
        // such as when it leaves full screen.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the running status every time the screen returns, passing serviceDetail as it is
        // now, which may still be null the first time.
        mPresenter.loadServiceStatus(serviceDetail);
    }

    @Override
    protected void onPause() {
        // Playback is stopped before the activity pauses, so no video keeps playing in the
        // background.
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.customer_service: //客服
                // With no network, the help page is not opened and only a toast is shown.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    showToast(this.getString(R.string.net_err));
                    return;
                }
                WebViewActivity.startWebView(getContext(), getString(R.string.minePage_Service),
                        AppConfig.ApiUrls.customerServiceUrl, false);
                break;
            case R.id.open_vip:
                //跳转到开通充值页面
                DLPcApi.toChargePage(this);
                break;
            case R.id.experience_config:
                // The three configs are kept mutually exclusive by hand: each branch clears the
                // other two buttons' checked state, backgrounds and text colours. On the top
                // config, the background goes on its layout, not on the button.
                mTopConfig.setChecked(false);
                mStandardConfig.setChecked(false);
                mExperienceConfig.setChecked(true);
                mStandardConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                mTopConfigLayout.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                mExperienceConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_yellor));
                mExperienceConfig.setTextColor(Color.WHITE);
                mStandardConfig.setTextColor(Color.BLACK);
                mTopConfig.setTextColor(Color.BLACK);
                break;
            case R.id.standard_config:
                // An unavailable standard config stays unchecked while the others are still
                // cleared, so nothing is checked. connectService then asks the user to pick a
                // config.
                if (standardAvailable) {
                    mStandardConfig.setChecked(true);
                    mStandardConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_yellor));
                    mStandardConfig.setTextColor(Color.WHITE);
                } else {
                    mStandardConfig.setChecked(false);
                    mStandardConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                    mStandardConfig.setTextColor(Color.BLACK);
                }
                mExperienceConfig.setChecked(false);
                mExperienceConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                mExperienceConfig.setTextColor(Color.BLACK);
                mTopConfig.setChecked(false);
                mTopConfigLayout.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                mTopConfig.setTextColor(Color.BLACK);
                break;
            case R.id.top_config:
                // Same rule as standard: top becomes checked only after showPrice has found its
                // price, and the rest of the branch clears the other two configs.
                if (topAvailable) {
                    mTopConfig.setChecked(true);
                    mTopConfigLayout.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_yellor));
                    mTopConfig.setTextColor(Color.WHITE);
                } else {
                    mTopConfig.setChecked(false);
                    mTopConfigLayout.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                    mTopConfig.setTextColor(Color.BLACK);
                }
                mExperienceConfig.setChecked(false);
                mExperienceConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                mExperienceConfig.setTextColor(Color.BLACK);
                mStandardConfig.setChecked(false);
                mStandardConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                mStandardConfig.setTextColor(Color.BLACK);
                break;
            case R.id.enter_service:        //进入服务
            case R.id.using_enter_service:
                // Connecting and logging out both skip taps that FastClickUtils reports as too
                // close to the previous one.
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                connectService();
                break;
            case R.id.login_out:                       //注销
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                exitService();
                break;
            case R.id.restart_service:
                restartService();
                break;
        }
    }

    private void restartService() {
        // Needs a non-empty list from showServiceStatus, because the running service's cid and
        // type come from its first entry.
        if (serviceStatusList == null || serviceStatusList.isEmpty()) {
            return;
        }
        int c_type = serviceStatusList.get(0).getC_type();
        String cid = serviceStatusList.get(0).getCid();
        // c_type is passed as a string, made by concatenating it with "".
        DLPcApi.getInstance().restart(this, cid, c_type + "", new DLPcCallBack.RestartCallBack() {
            @Override
            public void onResult(boolean success, String message) {
                if (success) {
                    // From here, connect taps are ignored until showServiceStatus reports a status
                    // other than "2".
                    isRestarting = true;
                    showToast(message);
                    mUseingEnetrService.setBackground(getResources().getDrawable(R.drawable.shape_restart_bg));
                    mUseingEnetrService.setText("重启中...");
                } else {
                    showToast(message);
                }
            }
        });
    }

    //注销
    private void exitService() {
        if (serviceStatusList == null || serviceStatusList.isEmpty()) {
            return;
        }
        int c_type = serviceStatusList.get(0).getC_type();
        String cid = serviceStatusList.get(0).getCid();
        // setShowLoading returns the API instance, so the loading setting applies to this
        // exitService call.
        DLPcApi.getInstance().setShowLoading(true).exitService(this, cid, c_type + "", new DLPcCallBack.ExitServiceCallBack() {

            @Override
            public void onResult(boolean success, String message) {
                if (success) {
                    // The next connect takes the chosen config, not the ended service's code.
                    hasRunningService = false;
                    productCode = "";
                    showToast("注销成功");
                    // Shows the same layouts as an empty status list: config and enter visible,
                    // in-use hidden.
                    mConfigLayout.setVisibility(View.VISIBLE);
                    mConfigLayout.setVisibility(View.VISIBLE);
                    mEnetrServiceLayout.setVisibility(View.VISIBLE);
                    mUsingLayout.setVisibility(View.GONE);
                } else {
                    showToast("注销失败");
                }
            }
        });
    }

    private void connectService() {
        // Connecting during a restart is refused with no message.
        if (isRestarting) {
            return;
        }
        // A running service is rejoined with its own product code, whatever config is checked. If
        // productCode is empty, the config-selection path is used instead.
        if (hasRunningService && !TextUtils.isEmpty(productCode)) {//有正在使用的服务
            DLPcApi.getInstance().setShowLoading(true)
                    .connectService(ConnectServiceActivity.this, productCode, "",
                            new DLPcCallBack.ConnectServiceCallBack() {
                                @Override
                                public void onResult(boolean success, int code, String message) {
                                    onConnectResult(success, code, message);
                                }
                            });
        } else {//没有正在使用的服务
            // With no details loaded, there are no codes to choose from, so the tap does nothing.
            if (serviceDetail != null) {
                // Checked in the order top, standard, then experience. onClick keeps at most one
                // of them checked, so the order only matters if that rule is broken.
                if (mTopConfig.isChecked()) {//高配
                    selectedCode = serviceDetail.getDalong_code_advanced();
                } else if (mStandardConfig.isChecked()) {//标准配
                    selectedCode = serviceDetail.getDalong_code_normal();
                } else if (mExperienceConfig.isChecked()) {//体验配
                    selectedCode = serviceDetail.getDalong_code_test();
                } else {
                    // With nothing checked, nothing is connected.
                    showToast("请选择您要使用的服务配置");
                    return;
                }
                // Catches a checked config whose code in the details is empty, for example
                // experience when there is no test code.
                if (TextUtils.isEmpty(selectedCode)) {
                    showToast("服务编码为空！！！");
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(this)) {
                    showToast(getString(R.string.no_net));
                    return;
                }
                if (!TextUtils.isEmpty(selectedCode)) {
                    DLPcApi.getInstance().setShowLoading(true)
                            .connectService(ConnectServiceActivity.this, selectedCode, "",
                                    new DLPcCallBack.ConnectServiceCallBack() {
                                        @Override
                                        public void onResult(boolean success, int code, String message) {
                                            onConnectResult(success, code, message);
                                        }
                                    });
                }
            }
        }
    }

    /**
     * Success is only logged. On failure, 230 shows the invalid-token toast, 240 and 241 are only
     * logged, and any other code is ignored.
     */
    private void onConnectResult(boolean success, int code, String message) {
        if (success) {
            Logger.e("成功连接到服务");
        } else {
            Logger.e("服务连接失败");
            switch (code) {
                case 230: // token非法
                    showToast(getString(R.string.sdk_token_Invalid));
                    break;
                case 240:
                    Logger.e("进入排队");
                    break;
                case 241: // 服务排队中
                    Logger.e("排队中");
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void showServiceStatus(List<MultipleServiceStatus.DataBean> statusList) {
        // A null list keeps the previous list and flags unchanged.
        if (statusList == null) {
            return;
        }
        // Stored before branching, so an empty list also makes restart and exit do nothing.
        serviceStatusList = statusList;
        if (statusList == null || statusList.isEmpty()) {
            productCode = "";
            hasRunningService = false;
            mConfigLayout.setVisibility(View.VISIBLE);
            mConfigLayout.setVisibility(View.VISIBLE);
            mEnetrServiceLayout.setVisibility(View.VISIBLE);
            mUsingLayout.setVisibility(View.GONE);
        } else {
            hasRunningService = true;
            // Only the first entry decides productCode and the restarting state; any later entries
            // are kept but not read here.
            MultipleServiceStatus.DataBean data = statusList.get(0);
            productCode = data.getProductcode();
            String status = data.getStatus();
            // A status of exactly "2" marks the service as restarting and shows the restart look
            // on the enter button. Any other or empty status clears the flag.
            if (!TextUtils.isEmpty(status) && status.equals("2")) {
                isRestarting = true;
                mUseingEnetrService.setBackground(getResources().getDrawable(R.drawable.shape_restart_bg));
                mUseingEnetrService.setText("重启中...");
            } else {
                isRestarting = false;
            }
            // With a running service, config choice is hidden and the in-use layout with enter,
            // restart and logout is shown.
            mConfigLayout.setVisibility(View.GONE);
            mEnetrServiceLayout.setVisibility(View.GONE);
            mUsingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Gives any compound button it is attached to the same checked and unchecked backgrounds
        // that onClick sets by hand.
        if (isChecked) {
            buttonView.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_yellor));
        } else {
            buttonView.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
        }
    }

    @OnClick(R.id.state_retry)
    public void refresh() {
        // Taps that FastClickUtils reports as too fast are dropped before the network check.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            showToast(getString(R.string.net_err));
        } else {
            mPresenter.loadServiceDetail(serviceId);
            // Status is requested with the details already held, which are still null if no
            // earlier detail load succeeded.
            mPresenter.loadServiceStatus(serviceDetail);
        }
    }


}
