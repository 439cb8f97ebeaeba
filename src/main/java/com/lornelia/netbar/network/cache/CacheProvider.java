package com.lornelia.netbar.network.cache;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.LifeCache;

import com.lornelia.netbar.entities.Ad;
import com.lornelia.netbar.entities.ServiceDetail;
import com.lornelia.netbar.entities.ServiceList;
import com.lornelia.netbar.entities.VideoTutorial;

import java.util.concurrent.TimeUnit;

public interface CacheProvider {

    @LifeCache(duration=1, timeUnit=TimeUnit.DAYS)
    Observable<Ad> ad(Observable<Ad> source, EvictDynamicKey evictDynamicKey, DynamicKey dynamicKey);

    @LifeCache(duration=1, timeUnit=TimeUnit.DAYS)
    Observable<ServiceDetail> serviceDetail(Observable<ServiceDetail> source, EvictDynamicKey evictDynamicKey, DynamicKey dynamicKey);

    /**
     * 24 hours here equals the 1 day used by the other methods. The DynamicKey argument comes before the
     * EvictDynamicKey key here, unlike the rest, so callers must match this order.
     */
    @LifeCache(duration=24, timeUnit=TimeUnit.HOURS)
    Observable<ServiceList> servicesList(Observable<ServiceList> source, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    @LifeCache(duration=1, timeUnit=TimeUnit.DAYS)
    Observable<VideoTutorial> video(Observable<VideoTutorial> source, EvictDynamicKey evictDynamicKey, DynamicKey dynamicKey);
}
