/*
 * Callback taking one argument of type T, so a lambda can be passed for it.
 */
package com.lornelia.netbar.module;

/**
 * 单参回调
 */
public interface Action1<T> {
    void call(T t);
}
