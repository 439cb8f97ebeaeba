/*
 * Receives the account-info result; data is null when success is false.
 */
package com.lornelia.netbar.module.account;

import com.lornelia.netbar.entities.UserInfo;

public interface IUserInfoCallBack {

    void onResult(boolean success, UserInfo data);
}
