/*
 * Response whose data holds a single exist flag, read through DataBean.getExist.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.network.ConnectBaseResponse;

/**
 * 合作方账号检查的返回
 */
public class PaternerUserCheckRes extends ConnectBaseResponse<PaternerUserCheckRes.DataBean> {

    public static class DataBean {
        /** 1 已存在，0 不存在 */
        private int exist;

        public int getExist() {
            return exist;
        }
    }
}
