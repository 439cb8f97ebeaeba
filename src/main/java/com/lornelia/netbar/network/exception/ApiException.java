/*
 * Unchecked exception holding an error code and message, filled through chained setters.
 * getMessage returns the stored message, which is null by default, and the code stays 0 unless
 * set.
 */
package com.lornelia.netbar.network.exception;

public class ApiException extends RuntimeException {
    private int code;
    private String mMessage;

    public ApiException() {
    }

    public ApiException(int code, String msg) {
        this.code = code;
        mMessage = msg;
    }

    public ApiException setCode(int code) {
        this.code = code;
        return this;
    }

    public ApiException setMessage(String msg) {
        mMessage= msg;
        return this;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
