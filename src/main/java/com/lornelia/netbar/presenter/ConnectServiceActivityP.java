/*
 * Loads one service for a detail screen. getServiceData posts the signed service id to the app's
 * serviceDetail endpoint, shows the result, and then starts two SDK queries built from the same
 * product-code list: one for prices, one for the user's in-use status. Each query updates its own
 * part of the view from its own callback. A backend failure or an empty detail shows the error
 * view, while a failed SDK query leaves the view unchanged.
 */
package com.lornelia.netbar.presenter;

import android.text.TextUtils;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.bean.MultipleServiceStatus;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServicePrice;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.entities.ServiceDetail;
import com.lornelia.netbar.network.DLHttpUtils;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.utils.AuthUtil;
import com.lornelia.netbar.utils.RandomUtils;
import com.lornelia.netbar.utils.encrypt.EncryptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务详情
 * The service from the app's backend, then its prices and in-use state from the SDK.
 */
public class ConnectServiceActivityP extends BasePresenter<Contract.IConnectServiceActivityPV> implements Contract.IConnectServiceActivityP {

    @Override
    public void getServiceData(int sid) {
        // Only sid and the nonce are signed into auth here; no user token is sent with this
        // request.
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", String.valueOf(sid));
        map.put("nonce", RandomUtils.getRandomOfLetterAndNumber(40));
        map.put("auth", EncryptUtil.MD5(AuthUtil.getAuth(map)));
        DLHttpUtils.Api().serviceDetail(map, getView().getPublishSubject(), new DataCallback<ServiceDetail>() {
            @Override
            public void onSuccess(ServiceDetail response) {
                // The attached check comes first, because the reply may arrive after the screen
                // has closed.
                if (!isViewAttached()) {
                    return;
                }
                // The response body is itself a ServiceDetail, and its data holds the actual
                // detail. A null detail is treated like a failure and shows the error view.
                ServiceDetail detail = response.getData();
                if (detail == null) {
                    getView().showErrorView();
                    return;
                }
                getView().setServiceData(detail);
                // Connecting needs the prices, and the buttons follow the in-use state.
                getServicePrice(detail);
                getServiceState(detail);
            }

            @Override
            public void onFail(ApiException e) {
                if (isViewAttached()) {
                    getView().showErrorView();
                    getView().showToast(e.getMessage());
                }
            }
        });
    }

    private void getServicePrice(ServiceDetail detail) {
        // The SDK's loading indicator is switched off for this call. Only a successful result
        // reaches setServicePrice, so on failure the previous prices stay as they were.
        DLPcApi.getInstance().setShowLoading(false).getPrice(getView().getContext(), getProductCodes(detail), new DLPcCallBack.PriceCallBack() {
            @Override
            public void onResult(boolean isSuccess, ServicePrice servicePrice) {
                if (isSuccess && isViewAttached()) {
                    getView().setServicePrice(servicePrice);
                }
            }
        });
    }

    /**
     * The SDK answers with the services of these codes that the user has in use.
     */
    @Override
    public void getServiceState(ServiceDetail detail) {
        // onResume asks before the detail has arrived; the detail's own callback asks again.
        if (detail == null) {
            return;
        }
        // This uses the same code list as the price query. A failed query keeps the current button
        // state.
        DLPcApi.getInstance().setShowLoading(false).getMultipleServiceStatus(getView().getContext(), getProductCodes(detail), new DLPcCallBack.MultipleServiceStatusCallBack() {
            @Override
            public void onResult(boolean isSuccess, List<MultipleServiceStatus.DataBean> list) {
                if (isSuccess && isViewAttached()) {
                    getView().setServiceState(list);
                }
            }
        });
    }

    /**
     * Collects up to three codes in a fixed order (test, normal, advanced) and skips any that are
     * null or empty. For example, a detail with only normal and advanced codes gives a two-element
     * list in that order. A detail with no codes gives an empty list, and that empty list is still
     * passed to both SDK queries.
     */
    private ArrayList<String> getProductCodes(ServiceDetail detail) {
        ArrayList<String> codes = new ArrayList<>();
        for (String code : new String[]{detail.getDalong_code_test(), detail.getDalong_code_normal(), detail.getDalong_code_advanced()}) {
            if (!TextUtils.isEmpty(code)) {
                codes.add(code);
            }
        }
        return codes;
    }
}
