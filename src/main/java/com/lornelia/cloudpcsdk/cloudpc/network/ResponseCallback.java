package com.lornelia.cloudpcsdk.cloudpc.network;

/**
 * 普通请求回调
 * The same handling as ConnectResponseCallBack (HTTP success with a body is
 * onSuccess; the caller judges the business code).
 */
public abstract class ResponseCallback<T extends ConnectBaseResponse> extends ConnectResponseCallBack<T> {
}
