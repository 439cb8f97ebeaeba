// Stand-in for RxCache's io.rx_cache2.EvictProvider (RxCache is not served by any registry here).
package io.rx_cache2;

public class EvictProvider {
    private final boolean evict;

    public EvictProvider(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
