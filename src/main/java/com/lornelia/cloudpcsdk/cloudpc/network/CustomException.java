/*
 * Maps failures to CloudpcException. `nativeException` checks the throwable type in a fixed order,
 * and unmatched types fall to UNKNOWN. `responseException` wraps an HTTP status.
 */
package com.lornelia.cloudpcsdk.cloudpc.network;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 把网络异常和 HTTP 错误转成 CloudpcException
 */
public class CustomException {
    /**
     * These local codes 1000–1003 sit beside the HTTP status codes that `responseException` passes
     * through unchanged.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int TIMEOUT_ERROR = 1003;

    private static final CustomException instance = new CustomException();

    private CustomException() {
    }

    public static CustomException getInstance() {
        return instance;
    }

    public CloudpcException nativeException(Throwable t) {
        if (t instanceof SocketTimeoutException) {
            return new CloudpcException("网络连接超时，请稍后再试", TIMEOUT_ERROR);
        } else if (t instanceof ConnectException || t instanceof UnknownHostException) {
            return new CloudpcException("网络连接失败，请检查网络", NETWORK_ERROR);
        } else if (t instanceof JsonParseException || t instanceof IllegalStateException) {
            return new CloudpcException("数据解析错误", PARSE_ERROR);
        }
        return new CloudpcException("未知错误", UNKNOWN);
    }

    public CloudpcException responseException(String msg, int httpCode) {
        // The HTTP code becomes the exception code. For example, 404 with msg "Not Found" gives
        // text ending in "（404 Not Found）", and a null msg gives "（404）".
        return new CloudpcException("服务器异常，请稍后再试（" + httpCode + (msg == null ? "" : " " + msg) + "）", httpCode);
    }
}
