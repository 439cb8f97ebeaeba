package com.lornelia.cloudpcsdk.cloudpc.network.api;

/**
 * 统计日志接口（本程序没有调用的日志上报）
 */
public interface LogApi {
}
