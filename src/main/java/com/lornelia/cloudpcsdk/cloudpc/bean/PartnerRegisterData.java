/*
 * Response whose data carries the token returned for the user, read through DataBean.getToken.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.network.ConnectBaseResponse;

/**
 * 合作方用户登录（不存在则注册）的返回
 */
public class PartnerRegisterData extends ConnectBaseResponse<PartnerRegisterData.DataBean> {

    public static class DataBean {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
