/*
 * Keeps one shared list of speed-test servers and fills it in two stages. test fetches the list
 * from DLFunctionsProvider and replaces the contents. measure then pings the servers one at a time
 * from index 0, and each ping's callback starts the next one. done runs once the index passes the
 * end. init only clears the list, and getServers returns the live list rather than a copy.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import android.content.Context;
import android.os.SystemClock;

import com.lornelia.cloudpcsdk.cloudpc.api.callback.DLPcCallBack;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.provider.dlpay.DLFunctionsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 测速机房列表（TestServerListActivity 展示），初始化时清空
 */
public class TestNetManager {
    /**
     * Static and shared, so readers of getServers see it cleared and refilled while a test runs.
     */
    private static final List<TestServerInfo> sServers = new ArrayList<>();

    public static void init() {
        sServers.clear();
    }

    public static List<TestServerInfo> getServers() {
        return sServers;
    }

    /**
     * 从服务端取测速机房，逐个测出延迟（一次请求的往返毫秒数，失败的留空）后回调 done（主线程）
     */
    public static void test(Context context, final Runnable done) {
        final DLFunctionsProvider provider = DLFunctionsProvider.getInstance(context);
        provider.getTestServers(new ServersCallBack() {
            @Override
            public void onResult(List<TestServerInfo> servers) {
                // Clearing first drops the servers from an earlier run before the new ones are
                // added.
                sServers.clear();
                sServers.addAll(servers);
                measure(provider, 0, done);
            }
        });
    }

    /**
     * Recurses through callbacks, so only one ping is in flight at a time and servers are measured
     * in list order.
     */
    private static void measure(final DLFunctionsProvider provider, final int index, final Runnable done) {
        // This also covers an empty server list, in which case done runs at once.
        if (index >= sServers.size()) {
            done.run();
            return;
        }
        final TestServerInfo server = sServers.get(index);
        // elapsedRealtime is monotonic, so changes to the wall clock do not distort the measured
        // delay.
        final long start = SystemClock.elapsedRealtime();
        provider.pingTestServer(server.getId(), new DLPcCallBack.SimpleCallback() {
            @Override
            public void onResult(boolean isSuccess, String msg) {
                // Example: start 1000 and callback at 1045 store the delay "45". A failed ping
                // leaves the delay untouched but still moves on to the next server.
                if (isSuccess) server.setDelay(String.valueOf(SystemClock.elapsedRealtime() - start));
                measure(provider, index + 1, done);
            }
        });
    }

    public interface ServersCallBack {
        void onResult(List<TestServerInfo> servers);
    }
}
