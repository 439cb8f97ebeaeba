/*
 * String constants for SDK messages and parameter names, grouped into HINT and PARAMS.
 */
package com.lornelia.cloudpcsdk.cloudpc.api.utils;

import com.lornelia.cloudpcsdk.sunmoonlib.util.SDKInfo;

/**
 * SDK 提示文案与参数名
 */
public class DLText {

    public static class HINT {
        /**
         * Built once, when HINT is initialized, from SDKInfo's version name.
         */
        public static final String VERSION_INFO = "DLCloudpc SDK version " + SDKInfo.getSDKVerName();
        public static final String LOGIN_SUCCESS = "账号登录成功";
        public static final String LOGIN_FAIL = "账号登录失败";
        public static final String NEED_LOGIN = "请先登录";
        public static final String NOT_INIT = "SDK未初始化";
        public static final String PARAMS_EMPTY = "参数为空：";

        public static String PARTNER_INFO(String partnerId, String appKey, String channelId, String encryptioKey) {
            // Joins the four values as key=value pairs separated by spaces; a null value appears
            // as "null".
            return "partnerId=" + partnerId + " appKey=" + appKey + " channelId=" + channelId + " encryptioKey=" + encryptioKey;
        }
    }

    public static class PARAMS {
        public static final String USERINFO_NAME = "userName 参数为空";
        public static final String PRODUCT_CODE = "productCode";
        public static final String CONNOMCALLBACK = "CommonCallBack 未设置";
    }
}
