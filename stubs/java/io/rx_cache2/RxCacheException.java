// Stand-in for RxCache's io.rx_cache2.RxCacheException (RxCache is not served by any registry here).
package io.rx_cache2;

public class RxCacheException extends RuntimeException {
}
