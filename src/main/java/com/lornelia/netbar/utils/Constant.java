package com.lornelia.netbar.utils;

import com.lornelia.netbar.network.HostSetting;

public class Constant {
    /**
     * 是否第一次进入应用
     */
    public static final String FirstEnter_Key = "FirstEnter_Key";

    public static class Url {
        /**
         * 客服页面
         */
        public static final String Service_Url = HostSetting.apply("http://api.example/") + "files/service.html";
    }
}
