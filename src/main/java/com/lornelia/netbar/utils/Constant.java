/*
 * Holds shared constant keys and the service page address, which is the UrlConfig.host result
 * followed by the page path.
 */
package com.lornelia.netbar.utils;

import com.lornelia.cloudpcsdk.cloudpc.utils.UrlConfig;

public class Constant {
    /**
     * 是否第一次进入应用
     */
    public static final String FirstEnter_Key = "FirstEnter_Key";

    public static class Url {
        /**
         * 客服页面
         */
        public static final String Service_Url = UrlConfig.host("http://api.example/") + "files/service.html";
    }
}
