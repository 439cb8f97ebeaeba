package com.lornelia.cloudpcsdk.cloudpc.utils;

import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 测速机房列表（TestServerListActivity 展示），初始化时清空
 */
public class TestNetManager {
    private static final List<TestServerInfo> sServers = new ArrayList<>();

    public static void init() {
        sServers.clear();
    }

    public static List<TestServerInfo> getServers() {
        return sServers;
    }
}
