/*
 * Lets a caller ask whether a pay flow may proceed, and advance it.
 */
package com.meizu.flyme.indpay.process.pay;

public interface PayStepController {
    boolean canContinue();
    void next();
}
