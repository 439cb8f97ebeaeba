/*
 * Error envelope without data: only status and message are read.
 */
package com.lornelia.netbar.network;

/**
 * status != 200 时的返回
 */
public class ErrorResponse {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
