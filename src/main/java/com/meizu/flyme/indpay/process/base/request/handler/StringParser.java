package com.meizu.flyme.indpay.process.base.request.handler;

public interface StringParser<T> {
    /*** Parse src string to object */
    T parse(String json);
}
