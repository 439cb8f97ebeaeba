package com.lornelia.netbar.network.cache;

import c.a.ab;
import c.b.d_2;
import c.b.h;
import c.b.l;

import com.lornelia.netbar.entities.Ad;
import com.lornelia.netbar.entities.ServiceDetail;
import com.lornelia.netbar.entities.ServiceList;
import com.lornelia.netbar.entities.VideoTutorial;

import java.util.concurrent.TimeUnit;

public interface CacheProvider {

    @l(a=1, b=TimeUnit.DAYS)
    ab<Ad> ad(ab<Ad> tadVideos, h key, d_2 evictProvider);

    @l(a=1, b=TimeUnit.DAYS)
    ab<ServiceDetail> serviceDetail(ab<ServiceDetail> tadVideos, h key, d_2 evictProvider);

    /**
     * 24 hours here equals the 1 day used by the other methods. The d_2 argument comes before the
     * h key here, unlike the rest, so callers must match this order.
     */
    @l(a=24, b=TimeUnit.HOURS)
    ab<ServiceList> servicesList(ab<ServiceList> tadVideos, d_2 evictProvider, h key);

    @l(a=1, b=TimeUnit.DAYS)
    ab<VideoTutorial> video(ab<VideoTutorial> tadVideos, h key, d_2 evictProvider);
}
