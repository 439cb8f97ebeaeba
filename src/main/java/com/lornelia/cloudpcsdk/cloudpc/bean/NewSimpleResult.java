package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.network.ConnectBaseResponse;

/**
 * 只带一个字符串 data 的返回（如服务状态 "0"/"1"/"2"）
 */
public class NewSimpleResult extends ConnectBaseResponse<String> {
}
