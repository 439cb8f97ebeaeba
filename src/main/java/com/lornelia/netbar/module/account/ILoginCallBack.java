/*
 * Result callback for login: a status constant and a message.
 */
package com.lornelia.netbar.module.account;

public  interface  ILoginCallBack {

    int Status_Success = 1;

    int Status_Fail = 2;

    void onResult(int status, String info);

}
