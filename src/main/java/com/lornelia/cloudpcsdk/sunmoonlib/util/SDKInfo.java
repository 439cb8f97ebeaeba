/*
 * Reports fixed SDK facts: the type is always NetBar, the version name is a constant, and the API
 * environment string follows AppInfo.isPreRelease.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import com.lornelia.base.components.AppInfo;

/**
 * SDK 类型、版本与接口环境
 */
public class SDKInfo {
    public enum SDKType {
        /**
         * getSDKType here never returns PrireNex.
         */
        NetBar, PrireNex
    }

    private static final String SDK_VER_NAME = "1.0.0";

    public static SDKType getSDKType() {
        return SDKType.NetBar;
    }

    public static String getSDKVerName() {
        return SDK_VER_NAME;
    }

    /**
     * "release" 或 "preRelease"（DLConfig 初始化时由 AppInfo.setPreRelease 决定）
     */
    public static String getApiEnvironment() {
        return AppInfo.isPreRelease() ? "preRelease" : "release";
    }
}
