/*
 * Supplies a ResultHandler on demand through a single getter.
 */
package com.meizu.flyme.indpay.process.base.request.handler;

public interface ResultHandlerProvider {
   ResultHandler getResultHandler();
}
