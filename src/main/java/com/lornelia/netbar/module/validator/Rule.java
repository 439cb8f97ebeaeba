/*
 * A check that reports whether it passes through isValidated and reacts through onFail.
 */
package com.lornelia.netbar.module.validator;

/**
 * 验证规则
 */
public interface Rule {
    boolean isValidated();

    void onFail();
}
