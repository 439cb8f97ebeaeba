/*
 * Checked exception that carries a user-facing message and a numeric error code. It is built by
 * CustomException for network, parse and HTTP failures.
 */
package com.lornelia.cloudpcsdk.cloudpc.network;

/**
 * 请求失败信息：提示文案与错误码
 */
public class CloudpcException extends Exception {
    private final String mMessage;
    private final int code;

    public CloudpcException(String message, int code) {
        super(message);
        // The message goes to both `Exception` and this field, so `getMessage()` and
        // `getmMessage()` return the same text.
        this.mMessage = message;
        this.code = code;
    }

    public String getmMessage() {
        return mMessage;
    }

    public int getCode() {
        return code;
    }
}
