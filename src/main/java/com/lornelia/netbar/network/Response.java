/*
 * Minimal envelope that reads only status and carries nothing else.
 */
package com.lornelia.netbar.network;

/**
 * 只读取状态码，用于判断请求是否成功
 */
public class Response {
    private int status;

    public int getStatus() {
        return status;
    }
}
