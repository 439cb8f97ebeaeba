package com.lornelia.netbar.module.account;

/**
 *  SDK登录回调
 */
public  interface  ISDKLoginCallBack {
    /**
     * @param isSuccess 是否登陆成功
     * @param info 描述信息
     */
    void onResult(boolean isSuccess, String info);
}
