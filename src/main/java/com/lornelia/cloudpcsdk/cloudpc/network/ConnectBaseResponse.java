/*
 * Generic envelope that Gson fills from the server's JSON reply. Its `code` decides success: 0
 * means success.
 */
package com.lornelia.cloudpcsdk.cloudpc.network;

/**
 * SDK 服务端统一返回：{"code":0,"msg":"...","data":...}，code 为 0 表示成功
 */
public class ConnectBaseResponse<T> {
    public static final int CODE_SUCCESS = 0;

    /**
     * These fields are set by Gson reflection. If the reply has no `code` field, `code` stays 0
     * and `isSuccess()` reports true.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
