/*
 * Generic response envelope; status, message and data are read only, and T sets the type of data,
 * such as a list of entities.
 */
package com.lornelia.netbar.network;

/**
 * 服务器返回的统一结构 {"status":…,"message":…,"data":…}
 */
public class BaseResponse<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
