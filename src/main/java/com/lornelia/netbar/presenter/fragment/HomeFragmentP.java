/*
 * Presenter for the home screen. It requests ads for two home positions and loads a service list
 * and a video tutorial list over the network, each into its own RecyclerView through a
 * HomeRecyclerViewAdapter. For services, it collects every tier product code and asks the cloud PC
 * SDK for the account's status on them, then marks matching services as in use. The loaded lists
 * are kept in fields that the click handlers index by position. A service click opens
 * ConnectServiceActivity with the service id, and a video click opens a web page or a fullscreen
 * player depending on its click type.
 */
package com.lornelia.netbar.presenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.netbar.App;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.entities.ServiceList;
import com.lornelia.netbar.entities.VideoTutorial;
import com.lornelia.netbar.module.ad.AdManger;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.presenter.Adapter.HomeRecyclerViewAdapter;
import com.lornelia.netbar.ui.activity.ConnectServiceActivity;
import com.lornelia.netbar.ui.activity.HomeActivity;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.ConvertUtils;
import com.lornelia.netbar.utils.NetUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;
import com.lornelia.netbar.utils.video.VideoPlayer;
import com.lornelia.netbar.widget.Toast.ToastUtils;
import com.lornelia.netbar.widget.view.adapter.RecyclerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The presenter is the service adapter's click listener; video clicks use a separate anonymous
 * listener.
 */
public class HomeFragmentP extends BasePresenter<Contract.IHomeFragmentPV> implements Contract.IHomeFragmentP, RecyclerAdapter.OnItemClickListener {

    /**
     * Holds the latest service list from servicesList. onItemClick reads it, and fillServiceInfo
     * updates its entries in place.
     */
    private List<ServiceList> mServiceLists;
    /**
     * The latest tutorial list; click positions index into it directly.
     */
    private List<VideoTutorial> videotutorials;

    /**
     * A new adapter is created on each successful response, and the field always points at the
     * newest one.
     */
    private HomeRecyclerViewAdapter serviceAdapter;
    private HomeRecyclerViewAdapter videoZoneAdapter;

    @Override
    public void getBannerInfo() {
        Context context = getView().getContext();
        if (isViewAttached() && context != null) {
            // Ads are requested only when the host is HomeActivity, because its publish subject is
            // passed to the ad request.
            if (context instanceof HomeActivity) {
                AdManger.getInstance().getAdInfo(getView().getContext(), ((HomeActivity) context).getPublishSubject(), AdManger.Ad_Position_Home, "1");

                AdManger.getInstance().getAdInfo(getView().getContext(), ((HomeActivity) context).getPublishSubject(), AdManger.Ad_Position_Home_Charge, "1");

            }
        }
    }

    @Override
    public void initcontainer(RecyclerView service, RecyclerView videoZone) {
        // The two loads run independently; neither waits for the other to finish.
        getServiceInfo(service);
        getVideoTutorialInfo(videoZone);
    }

    public void getServiceInfo(final RecyclerView serviceZoneItem) {
        HashMap<String, String> params = new HashMap<>();
        // The nonce must be in the map before auth is computed, because auth is the MD5 of
        // AuthUtil.getAuth over the map as it is at that moment.
        params.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        params.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(params)));
        Context context = getView().getContext();
        // If the host is not HomeActivity, no request is made and the service list is never
        // filled.
        if (context != null && context instanceof HomeActivity) {
            DLHttpUtils.Api().showLoading(false).servicesList(params, ((HomeActivity) context).getPublishSubject(), new DataCallback<ServiceList>() {
                @Override
                public void onSuccess(ServiceList serviceList) {
                    mServiceLists = serviceList.getData();
                    // A null or empty data list leaves the RecyclerView without an adapter.
                    if (mServiceLists != null && !mServiceLists.isEmpty()) {

                        if (mServiceLists != null) {
                            ArrayList<String> productCodes = new ArrayList<>();

                            for (ServiceList service : mServiceLists) {
                                // One null entry returns from onSuccess entirely, so no adapter is
                                // set up even if other entries are valid.
                                if (service == null) {
                                    return;
                                }
                                String dalong_code_test = service.getDalong_code_test();
                                String dalong_code_normal = service.getDalong_code_normal();
                                String dalong_code_advanced = service.getDalong_code_advanced();

                                // Each non-empty tier code is added. For example, a service with
                                // test and normal codes adds two codes. Codes shared across
                                // services are not removed.
                                if (!TextUtils.isEmpty(dalong_code_test)) {
                                    productCodes.add(dalong_code_test);
                                }
                                if (!TextUtils.isEmpty(dalong_code_normal)) {
                                    productCodes.add(dalong_code_normal);
                                }
                                if (!TextUtils.isEmpty(dalong_code_advanced)) {
                                    productCodes.add(dalong_code_advanced);
                                }
                            }
                            serviceAdapter = new HomeRecyclerViewAdapter(getView().getContext(), serviceZoneItem, 0);
                            // Four or fewer services, for example three, go to
                            // setUseLinearLayoutManager(false). Five or more use a four-column
                            // grid.
                            if (mServiceLists.size() <= 4) {
                                serviceAdapter.setUseLinearLayoutManager(false);
                            } else {
                                serviceAdapter.setUseGridLayoutManager(true, 4);
                            }

                            // The data is shown before the status query returns, and
                            // fillServiceInfo sets it again once statuses arrive.
                            serviceAdapter.setDatas(ConvertUtils.cast(mServiceLists));
                            serviceAdapter.setOnItemClickListener(HomeFragmentP.this);

                            // The callback only fires if the view is still attached when
                            // getUseStatu runs.
                            getUseStatu(productCodes, new UserStatuCalback() {

                                @Override
                                public void onResult(boolean success, List<MultipleServiceStatus.DataBean> list) {
                                    if (success) {
                                        if (list != null) {
                                            fillServiceInfo(list, mServiceLists);
                                        }
                                    } else {
                                        // On failure, an empty list is passed so fillServiceInfo
                                        // still re-sets the adapter data with unchanged flags.
                                        List<MultipleServiceStatus.DataBean> datas = new ArrayList<>();
                                        fillServiceInfo(datas, mServiceLists);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    if (isViewAttached()) {
                        getView().showToast(e.getMessage());
                    }
                }

            });
        }
    }

    /**
     * Compares every status with every service (statuses × services checks). Any service with a
     * non-empty tier code equal to a status's productcode gets useStatu "1". For example, a status
     * "X" marks a service whose normal code is "X". Nothing is ever reset, so unmatched services
     * keep their current value.
     */
    private void fillServiceInfo(List<MultipleServiceStatus.DataBean> statuses, List<ServiceList> mLists) {
        for (int i = 0; i < statuses.size(); i++) {
            MultipleServiceStatus.DataBean dataBean = statuses.get(i);
            String productcode = dataBean.getProductcode();

            for (int j = 0; j < mLists.size(); j++) {
                ServiceList mList = mLists.get(j);
                String dalong_code_test = mList.getDalong_code_test();
                String dalong_code_normal = mList.getDalong_code_normal();
                String dalong_code_advanced = mList.getDalong_code_advanced();

                // The isEmpty checks stop an empty productcode from matching a service whose code
                // is also empty.
                if (!TextUtils.isEmpty(dalong_code_test) && productcode.equals(dalong_code_test)) {
                    mList.setUseStatu("1");
                } else if (!TextUtils.isEmpty(dalong_code_normal) && productcode.equals(dalong_code_normal)) {
                    mList.setUseStatu("1");
                } else if (!TextUtils.isEmpty(dalong_code_advanced) && productcode.equals(dalong_code_advanced)) {
                    mList.setUseStatu("1");
                }
            }
        }

        // Re-setting the data makes the adapter pick up the changed flags. It goes to whichever
        // adapter the field currently holds.
        serviceAdapter.setDatas(ConvertUtils.cast(mLists));
    }

    /**
     * 获取账号对各服务的使用情况
     */
    private void getUseStatu(ArrayList<String> productCodes, final UserStatuCalback userStatuCalback) {
        // If the view is detached, the SDK is not called and the callback never runs.
        if (isViewAttached()) {
            DLPcApi.getInstance().setShowLoading(false).getMultipleServiceStatus(getView().getContext(), productCodes, new DLPcCallBack.MultipleServiceStatusCallBack() {
                @Override
                public void onResult(boolean result, List<MultipleServiceStatus.DataBean> statuses) {

                    // On failure, any statuses the SDK sent are dropped and null is passed on.
                    if (result) {
                        userStatuCalback.onResult(true, statuses);
                    } else {
                        userStatuCalback.onResult(false, null);
                    }

                }
            });
        }
    }

    public void getVideoTutorialInfo(final RecyclerView videoZoneItem) {
        HashMap<String, String> params = new HashMap<>();
        params.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        // The auth parameters are built the same way as for the service list: nonce first, then
        // auth over it.
        params.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(params)));
        Context context = getView().getContext();
        if (context != null && context instanceof HomeActivity) {
            DLHttpUtils.Api().showLoading(false).videoTutorial(params, ((HomeActivity) context).getPublishSubject(), new DataCallback<VideoTutorial>() {
                @Override
                public void onSuccess(VideoTutorial videosBean) {
                    // Tutorials use the video item type and a two-column grid.
                    videoZoneAdapter = new HomeRecyclerViewAdapter(getView().getContext(), videoZoneItem, HomeRecyclerViewAdapter.TYPE_VIDEO);
                    videotutorials = videosBean.getData();
                    videoZoneAdapter.setUseGridLayoutManager(true, 2);
                    videoZoneAdapter.setDatas(ConvertUtils.cast(videotutorials));

                    videoZoneAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(RecyclerView parent, View itemView, int position) {

                            // Without a network connection, a toast is shown and the click does
                            // nothing else.
                            if (!NetUtil.isNetAvailable(App.getAppContext())) {
                                ToastUtils.show(getString(R.string.net_err));
                                return;
                            }
                            if (videotutorials != null) {
                                // The position matches the index in the list given to setDatas.
                                VideoTutorial videosBean = videotutorials.get(position);
                                if (!TextUtils.isEmpty(videosBean.getClick_url())) {
                                    // Click type 1 opens the URL as a page, and type 4 plays it
                                    // fullscreen with "视频" as the title if none is set. Other
                                    // types, or an empty click_url, do nothing.
                                    if (videosBean.getClick_type() == 1) {
                                        DLPcApi.toUrlPage(getView().getContext(), videosBean.getTitle(), videosBean.getClick_url(), false);
                                    } else if (videosBean.getClick_type() == 4) {
                                        VideoPlayer.startFullscreen(getView().getContext(), VideoPlayer.class, videosBean.getClick_url(), TextUtils.isEmpty(videosBean.getTitle()) ? "视频" : videosBean.getTitle());
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFail(ApiException e) {
                    // The server's failure message is shown as a toast.
                    getView().showToast(e.getMessage());
                }
            });
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        if (mServiceLists != null) {
            // The position indexes the same list given to the adapter. A click before the list
            // loads does nothing.
            ServiceList service = mServiceLists.get(position);
            if (service != null) {
                Bundle bundle = new Bundle();
                // The service id is the only value passed to ConnectServiceActivity, under its SID
                // key.
                bundle.putInt(ConnectServiceActivity.SID, service.getId());
                if (isViewAttached()) {
                    getView().startActivity(ConnectServiceActivity.class, bundle);
                }
            }
        }

    }

    /**
     * Result of the batch status query. On failure isSuccess is false and statuses is null.
     */
    interface UserStatuCalback {
        void onResult(boolean isSuccess, List<MultipleServiceStatus.DataBean> statuses);
    }

}
