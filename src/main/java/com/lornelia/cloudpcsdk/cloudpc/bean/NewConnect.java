package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.network.ConnectBaseResponse;

/**
 * 连接服务的返回，结果看 code（0 成功，100/203/230/240/241/300/400 见 DLPcCallBack）
 */
public class NewConnect extends ConnectBaseResponse<Object> {

    /** 排队信息 */
    public static class QueDataBean {
    }

    /** 计费套餐 */
    public static class Meal {
    }
}
