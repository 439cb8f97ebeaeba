/*
 * Callback with a single no-argument method, so a lambda can be passed for it.
 */
package com.lornelia.netbar.module;

/**
 * 无参回调
 */
public interface Action0 {
    void call();
}
