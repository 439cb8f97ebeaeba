/*
 * Unchecked exception, so it needs no throws clause; getCode returns the server status passed in,
 * separate from the message.
 */
package com.lornelia.netbar.network.exception;

/**
 * 服务器返回 status != 200 时抛出，携带服务器的状态码和消息
 */
public class ResultException extends RuntimeException {
    private final int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
