/*
 * Shows one cloud service's details and lets the user pick one of up to three configurations
 * (experience, standard, advanced), then connect, restart or exit that service through DLPcApi.
 * initView reads the service id and asks the presenter for details, and the results come back
 * through setServiceData, setServicePrice, setServiceState or showErrorView. onResume and refresh
 * request the service state, which switches the screen between the in-use layout and the config
 * and enter layout. That state is held in the shared fields UsingService, using, usingCode and
 * mRestarting, which connect, restartService and exitService read before acting.
 */
package com.lornelia.netbar.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServicePrice;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.entities.ServiceDetail;
import com.lornelia.netbar.network.exception.ExceptionHandle;
import com.lornelia.netbar.presenter.ConnectServiceActivityP;
import com.lornelia.netbar.utils.Constant;
import com.lornelia.netbar.utils.FastClickUtil;
import com.lornelia.netbar.utils.GlideUtils;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.ViewUtils;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;
import com.lornelia.netbar.widget.view.adapter.RecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConnectServiceActivity extends BaseActivity<ConnectServiceActivityP> implements CompoundButton.OnCheckedChangeListener,Contract.IConnectServiceActivityPV {
    /**
     * Key of the int intent extra that carries the service id; initView reads it with getInt,
     * which gives 0 when the key is absent.
     */
    public static    String SID = "SID"; //服务的id
    @BindView(R.id.game_icon)
    RoundedImageView  mGameIcon;           //服务icon
    @BindView(R.id.service_name)
    TextView          mServiceName;        //服务名
    @BindView(R.id.game_synopsis)
    TextView          mGameSynopsis;       // 游戏的简介
    @BindView(R.id.game_hint)
    TextView          mGameHint;           //游戏提示
    @BindView(R.id.open_vip)
    TextView          mOpenVip;            //开通vip
    @BindView(R.id.title_bar)
    MyTitleBar        mTitleBar;
    @BindView(R.id.connect_service_top_layout)
    RelativeLayout    mTopBackground;      //上部背景图
    @BindView(R.id.standard_config)
    RadioButton       mStandardConfig;       //标准配置
    @BindView(R.id.config_layout)
    LinearLayout      mConfigLayout;       //配置选择布局
    @BindView(R.id.bottom_layout)
    RelativeLayout    mBottomLayout;       //底部布局
    @BindView(R.id.customer_service)
    Button            mCustomerService;    //联系客服
    @BindView(R.id.top_config)
    RadioButton       mTopConfig;           //高级配置
    @BindView(R.id.experience_config)
    RadioButton       mExperienceConfig;   //体验配置
    @BindView(R.id.using_layout)
    LinearLayout    mUsingLayout; //已经开通服务
    @BindView(R.id.login_out)
    TextView          mLoginOut;              //注销
    @BindView(R.id.restart_service)
     TextView         mRestartService;       //重启服务
    @BindView(R.id.enter_service)
    TextView          mEnterService;       //进入服务
    @BindView(R.id.using_enter_service)
    TextView          mUseingEnetrService; //进入已经开通服务
    @BindView(R.id.enter_service_layout)
   LinearLayout  mEnetrServiceLayout; //进入服务layout
    @BindView(R.id.top_config_layout)
      RelativeLayout     mTopConfigLayout; //高级配置的layout
    @BindView(R.id.inclue_error_layout)
    View                 error_layout;
    @BindView(R.id.open_vip_layout)
        LinearLayout   openVipLayout;//vip布局
    @BindView(R.id.open_vip_text)
        TextView       openVipText;

    /**
     * Non-empty service codes in the order normal, advanced, test; rebuilt on each
     * setServerConfigViewState call, and connect stops early while it is null or empty.
     */
    private ArrayList<String>  serverCodeList;
    private RecyclerAdapter recyclerAdapter;
    /**
     * Last non-empty list from setServiceState; restartService and exitService act only on its
     * first entry.
     */
    private List<MultipleServiceStatus.DataBean> UsingService; //正在使用的服务
    private int sid;
    /**
     * Product code of the service in use; connect reconnects to it directly when using is true and
     * this is not empty.
     */
    private String usingCode;//(正在使用的服务的服务code)
    private boolean using = false; //查询是否正在使用服务
    /**
     * While true, connect returns at once; it is set by a successful restart or a status of "2",
     * and cleared by a successful exit or a state without that status.
     */
    private boolean mRestarting = false; //是否重启中
    /**
     * Kept only when it has data; connect treats missing or empty price data as maintenance and
     * does not connect.
     */
    private ServicePrice mServicePrice; //服务价格对象
    /**
     * The configuration ids that configSelect switches on.
     */
    public static final int Experience = 0; //体验连接

    public static final int Standard = 1; //标准连接

    public static final int Top = 2; //高级连接


    /**
     * Index-paired with codeKey and serviceNameKey: index 0 is the standard button, index 1 the
     * advanced button, and setServicePrice reads the tags at the same index.
     */
    private int[] configViewKey = {R.id.standard_config,R.id.top_config};

    private  int[] codeKey = {R.id.key_code_standard,R.id.key_code_standard};

    private  int[] serviceNameKey = {R.id.key_service_name_standard,R.id.key_service_name_advanced};

    private  String productCode;//(选择的服务的服务code)

    private  ServiceDetail mServiceDetail; //这个服务详情

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connect_service;
    }

    @Override
    protected void initView() {
        // getExtras() must be non-null, so the starting intent has to carry extras.
        sid = getIntent().getExtras().getInt(SID);
        // The details arrive through setServiceData, or showErrorView on failure.
        mPresenter.getServiceData(sid);
        mTitleBar.setOnTitleBarListener(this);
        // The clicks of these views are dispatched by id in onClick.
        bindClickEvent(mExperienceConfig,mStandardConfig,mTopConfig, mEnterService, mLoginOut, mRestartService,mUseingEnetrService, mOpenVip, mCustomerService, mTopBackground);
        mExperienceConfig.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置字体加粗
        mStandardConfig.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置字体加粗
        mTopConfig.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); //设置字体加粗


    }

    @Override
    public void setServiceData(ServiceDetail mServiceDetail) {
        error_layout.setVisibility(View.GONE);
        // Must be assigned before setServerConfigViewState, because that method's single-code
        // branch compares against this field, not its parameter.
        this.mServiceDetail = mServiceDetail;
        setServerConfigViewState(mServiceDetail);
        //给配置的radioButton设置服务编码和服务名称
        String dalong_code_normal = mServiceDetail.getDalong_code_normal();
        String dalong_code_advanced = mServiceDetail.getDalong_code_advanced();
        // The code and display-name tags let setServicePrice match price entries to the standard
        // and advanced buttons; with an empty code no tags are set.
        if (!TextUtils.isEmpty(dalong_code_normal)){
            mStandardConfig.setTag(codeKey[0],dalong_code_normal);
            mStandardConfig.setTag(serviceNameKey[0],"标准");
        }

        if (!TextUtils.isEmpty(dalong_code_advanced)){
            mTopConfig.setTag(codeKey[1],dalong_code_advanced);
            mTopConfig.setTag(serviceNameKey[1],"高配");
        }

        String service_games = mServiceDetail.getService_games();
        String service_detail = mServiceDetail.getService_detail();
        String service_info = mServiceDetail.getService_info();
        String service_name = mServiceDetail.getService_name();
        String service_images = mServiceDetail.getService_images();

        // Image and texts are set only when present, so views keep their layout defaults for
        // missing values.
        if (service_images != null)
            GlideUtils.loadHeadImg(getContext(),service_images,mGameIcon);
        if (!TextUtils.isEmpty(service_name))
            mServiceName.setText(service_name);
        if (!TextUtils.isEmpty(service_info))
            mGameSynopsis.setText(service_info);
        if (!TextUtils.isEmpty(service_detail))
            mGameHint.setText(service_detail);

        String service_banner = mServiceDetail.getService_banner();
        if (!TextUtils.isEmpty(service_banner))
            GlideUtils.loadBg(this,mTopBackground,service_banner);


        // A null service_games makes split throw; the exception is caught and logged so the rest
        // of the screen still shows.
        try {
            List gameList = Arrays.asList(service_games.split(","));
            if (recyclerAdapter != null) {
                recyclerAdapter.setDatas(gameList);
            }
        } catch (Exception e) {
            MLog.e(e.getMessage());
        }
    }
    //设置服务配置的VIEW的状态
    public void setServerConfigViewState(ServiceDetail detail){
        if (detail != null) {
            String test = detail.getDalong_code_test();
            String dalong_code_normal = detail.getDalong_code_normal();
            String dalong_code_advanced = detail.getDalong_code_advanced();
            serverCodeList = new ArrayList<>();
            if (dalong_code_normal != null && !TextUtils.isEmpty(dalong_code_normal)) {
                serverCodeList.add(dalong_code_normal);
            }
            if (dalong_code_advanced != null && !TextUtils.isEmpty(dalong_code_advanced)) {
                serverCodeList.add(dalong_code_advanced);
            }
            if (test != null && !TextUtils.isEmpty(test)) {
                serverCodeList.add(test);
            }
            //只有一个code时隐藏配置选择，直接选中对应的配置
            if (serverCodeList.size() == 1) {
                mConfigLayout.setVisibility(View.GONE);
                ViewUtils.setHeight(mBottomLayout, (int) getResources().getDimension(R.dimen.px214));
                String s = serverCodeList.get(0);
                    if (s.equals(mServiceDetail.getDalong_code_normal())){
                        mStandardConfig.setChecked(true);
                    }else if (s.equals(mServiceDetail.getDalong_code_advanced())){
                        mTopConfig.setChecked(true);
                    }else if (s.equals(mServiceDetail.getDalong_code_test())){
                        mExperienceConfig.setChecked(true);
                    }
            } else {
                mConfigLayout.setVisibility(View.VISIBLE);
                if (dalong_code_normal == null || TextUtils.isEmpty(dalong_code_normal)) {
                    mStandardConfig.setVisibility(View.GONE);
                }
                if (dalong_code_advanced == null || TextUtils.isEmpty(dalong_code_advanced)) {
                    mTopConfigLayout.setVisibility(View.GONE);
                }
                if (test == null || TextUtils.isEmpty(test)) {
                    mExperienceConfig.setVisibility(View.GONE);
                }
            }
        }
    }


    //加载失败显示失败VIEW
    @Override
    public void showErrorView() {
        error_layout.setVisibility(View.VISIBLE);
    }

    //设置服务的价格
    @Override
    public void setServicePrice(ServicePrice mServicePrice) {
        if (mServicePrice != null && mServicePrice.getData() != null){
            this.mServicePrice = mServicePrice;
              List<ServicePrice.DataBean> data = mServicePrice.getData();
              // At most codeKey.length (two) price entries are examined, each compared with both
              // config buttons.
              for (int i = 0; i < data.size() && i< codeKey.length; i++) {
                  String productcode = data.get(i).getProductcode();
                  data.get(i).getPrice();
                  for (int j = 0; j < configViewKey.length; j++){
                      if (!TextUtils.isEmpty(productcode)){
                      // The tag is null when setServiceData stored no code for that button, and
                      // isEmpty then skips the match.
                      String tag = (String) findViewById(configViewKey[j]).getTag(codeKey[j]);
                      if (!TextUtils.isEmpty(tag)){
                          if (productcode.equals(tag)){
                              String serviceName = (String) findViewById(configViewKey[j]).getTag(serviceNameKey[j]);
                             if (serviceName.equals("标准")){
                             }
                           }
                      }
                  }
                  }
              }
        }
    }

    @Override
    public void onBackPressed() {

        // An active video player gets the back press first; the activity handles it only when the
        // player did not consume it.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the service state on every resume; mServiceDetail is null here if
        // setServiceData has not run yet.
        mPresenter.getServiceState(mServiceDetail);//刷新服务状态
    }

    @Override
    protected void onPause() {
        // Stops and releases any playing video before the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.customer_service: //联系客服
                // The customer-service web page is opened only with a network connection;
                // otherwise a toast is shown.
                if (!NetUtil.isNetAvailable(getContext())) {
                    showToast(getString(R.string.net_err));
                    return;
                }
                WebViewActivity.startActivity(getContext(), getString(R.string.minePage_Service), Constant.Url.Service_Url, false);
                break;
            case R.id.open_vip: //开通vip
                DLPcApi.toChargePage(this);
                break;
            case R.id.experience_config://体验连接
                configSelect(Experience);
                break;
            case R.id.standard_config://标准连接
                configSelect(Standard);
                break;
            case R.id.top_config://高级连接
                configSelect(Top);
                break;
            case R.id.enter_service://进入服务
            case R.id.using_enter_service:// 进入已经使用的服务
                // Fast repeated taps are ignored so the SDK is not called twice for the same
                // connect.
                if (FastClickUtil.isFastClick()) return;
                connect();
                break;
            case R.id.login_out://注销
                if (FastClickUtil.isFastClick()) return;
                exitService();
                break;
            case R.id.restart_service://重启服务
                restartService();
                break;
        }
    }

    /**
     * @param configID 配置id
     */
    @Override
    public void configSelect(int configID) {
        // Each case checks one button and resets the other two to a white background and black
        // text. For the advanced choice the background goes on mTopConfigLayout rather than on the
        // button itself.
        switch (configID) {
            case Experience://体验连接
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
            case Standard://标准连接
                mStandardConfig.setChecked(true);
                mStandardConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_yellor));
                mStandardConfig.setTextColor(Color.WHITE);
                mExperienceConfig.setChecked(false);
                mExperienceConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                mExperienceConfig.setTextColor(Color.BLACK);
                mTopConfig.setChecked(false);
                mTopConfigLayout.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                mTopConfig.setTextColor(Color.BLACK);
                break;
            case Top://高级连接
                mTopConfig.setChecked(true);
                mTopConfigLayout.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_yellor));
                mTopConfig.setTextColor(Color.WHITE);
                mExperienceConfig.setChecked(false);
                mExperienceConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                mExperienceConfig.setTextColor(Color.BLACK);
                mStandardConfig.setChecked(false);
                mStandardConfig.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
                mStandardConfig.setTextColor(Color.BLACK);
                break;
        }
    }
    /**
     * 重启服务
     */
    private void restartService() {
        // Does nothing unless a service is in use; the first entry's cid and c_type, the latter
        // turned into a string, identify the service to restart.
        if (UsingService != null && !UsingService.isEmpty()) {
            MultipleServiceStatus.DataBean dataBean = UsingService.get(0);
            int c_type = dataBean.getC_type();
            String cid = dataBean.getCid();
            DLPcApi.getInstance().restart(this, cid, c_type + "", new DLPcCallBack.RestartCallBack() {
                @Override
                public void onResult(boolean restart, String msg) {
                    if (restart) {
                        // Blocks connect until setServiceState reports a status other than "2" or
                        // an exit succeeds.
                        mRestarting = true;
                        showToast(msg);
                        mUseingEnetrService.setBackground(getResources().getDrawable(R.drawable.shape_restart_bg));
                        mUseingEnetrService.setText("重启中...");

                    } else {
                        showToast(msg);
                    }
                }
            });
        }
    }

    /**
     * 退出服务/注销
     */
    private void exitService() {
        if (UsingService != null && !UsingService.isEmpty()) {
            MultipleServiceStatus.DataBean
                    dataBean = UsingService.get(0);
            int c_type = dataBean.getC_type();
            String cid = dataBean.getCid();
            // Loading is turned on before the exit request; the callback reports success with exit
            // and a message.
            DLPcApi.getInstance().setShowLoading(true).exitService(this, cid, c_type + "", new DLPcCallBack.ExitServiceCallBack() {
                @Override
                public void onResult(boolean exit, String msg) {
                    if (exit) {
                        // On success all in-use state is cleared and the enter layout is restored;
                        // setServerConfigViewState runs again so the config choices show again.
                        usingCode = "";
                        using = false;
                        mRestarting = false;
                        mUseingEnetrService.setText(getString(R.string.connnect_service_button));
                        mUseingEnetrService.setBackground(getResources().getDrawable(R.drawable.shape_connect_button_bg));
                        mEnetrServiceLayout.setVisibility(View.VISIBLE);
                        mUsingLayout.setVisibility(View.GONE);
                        setServerConfigViewState(mServiceDetail);
                        showToast("注销成功");
                    } else {
                        showToast("注销失败");
                    }
                }
            });
        }
    }

    //连接服务
    private void connect() {
        // No connection attempt while the service is restarting.
        if (mRestarting) return;
        // A service already in use is reconnected by its own code, without reading the config
        // buttons.
        if (using && !TextUtils.isEmpty(usingCode)) {
            DLPcApi.getInstance().setShowLoading(true).connectService(this, usingCode, "", (result, errorcode, error_message) -> {
                doResult(result, errorcode, error_message);
            });
        } else {
            if (mServiceDetail == null || serverCodeList == null || serverCodeList.isEmpty()) return;
            // Without non-empty price data the service is treated as under maintenance and only a
            // toast is shown.
            if (serverCodeList.size() != 0 && mServicePrice != null && mServicePrice.getData() != null && !mServicePrice.getData().isEmpty()) {
            // Advanced wins over standard, and standard over experience, if more than one button
            // reports checked.
            if (mTopConfig.isChecked()){
                productCode = mServiceDetail.getDalong_code_advanced();
            }else if (mStandardConfig.isChecked()){
                productCode = mServiceDetail.getDalong_code_normal();
            }else if (mExperienceConfig.isChecked()){
                productCode = mServiceDetail.getDalong_code_test();
            }else {
                showToast("请选择您要使用的服务配置");
            }
            // An empty code stops here, before the network check and the SDK call.
            if (TextUtils.isEmpty(productCode)) {
                showToast("服务编码为空！！！");
                return;
            }
            if (!NetUtil.isNetAvailable(this)) {
                showToast(getString(R.string.no_net));
                return;
            }
            if (!TextUtils.isEmpty(productCode)){
                DLPcApi.getInstance().setShowLoading(true).connectService(this, productCode, "", (result, errorcode, error_message) -> {
                    doResult(result, errorcode, error_message);
                });
            }
        }else {
            showToast("维护中,请联系客服");
            }
        }
    }


    /**
     * Success is only logged. On failure, code 230 shows a token toast and calls
     * ExceptionHandle.tokenInvalid, 240 and 241 are queue states that are only logged, and any
     * other code is ignored.
     */
    private void doResult(boolean result, int errorcode, String error_message) {
        if (result) {
            MLog.e("成功连接到服务");
        } else {//连接失败
            MLog.e("服务连接失败");
            switch (errorcode) {
                case 230:
                    showToast(getString(R.string.sdk_token_Invalid));
                    ExceptionHandle.tokenInvalid();
                    break;
                case 240:
                    MLog.e("进入排队");
                    break;
                case 241:
                    MLog.e("排队中");
                    break;
            }
        }
    }

    //服务的状态
    @Override
    public void setServiceState(List<MultipleServiceStatus.DataBean> list) {
        // A non-empty list means a service is in use; its first entry supplies usingCode and the
        // status.
        if (list != null && !list.isEmpty()) {
            this.UsingService = list;
            if (!list.isEmpty()) {
                using = true;
                MultipleServiceStatus.DataBean dataBean = list.get(0);
                usingCode = dataBean.getProductcode();
                String status = dataBean.getStatus();
                // Status "2" marks the service as restarting and shows the restart look on the
                // enter button; any other status clears the flag.
                if (!TextUtils.isEmpty(status) && status.equals("2")) {
                    mRestarting = true;
                    mUseingEnetrService.setBackground(getResources().getDrawable(R.drawable.shape_restart_bg));
                    mUseingEnetrService.setText("重启中...");
                } else {
                    mRestarting = false;
                }
                // While in use, the config choices and enter button are hidden and the in-use
                // actions are shown.
                mConfigLayout.setVisibility(View.GONE);
                mEnetrServiceLayout.setVisibility(View.GONE);
                mUsingLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // With a null or empty list no service is in use any more, as after a successful exit.
            this.UsingService = list;
            // Clearing usingCode and using makes connect go back to the config-based path.
            usingCode = "";
            using = false;
            mRestarting = false;
            mUsingLayout.setVisibility(View.GONE);
            mEnetrServiceLayout.setVisibility(View.VISIBLE);
            setServerConfigViewState(mServiceDetail);
        }

    }

    //是否需要透明
    @Override
    public boolean statusBarTransparent() {
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Swaps between the same yellow and white drawables that configSelect uses for the checked
        // and unchecked states.
        if (isChecked) {
            buttonView.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_yellor));
        }else {
            buttonView.setBackground(getResources().getDrawable(R.drawable.shape_config_bg_white));
        }
    }
    @OnClick(R.id.refresh)
    public  void  refresh(){
        // Ignores fast repeated taps, then checks the network before any request.
        if (FastClickUtil.isFastClick()) return;
        if (!NetUtil.isNetAvailable(getContext())) {
            showToast(getString(R.string.net_err));
            return;
        }
        mPresenter.getServiceData(sid);
        // Both requests are made together, so the state request uses the current mServiceDetail,
        // which may be the earlier detail or null.
        mPresenter.getServiceState(mServiceDetail);
    }

}
