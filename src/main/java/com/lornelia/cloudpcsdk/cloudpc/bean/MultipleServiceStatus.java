/*
 * Response whose data is a list of DataBean, one per service, each giving a product code, a status
 * string, c_type and cid.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.network.ConnectBaseResponse;

import java.util.List;

/**
 * 多个服务的使用状态，data 只含使用中的服务
 */
public class MultipleServiceStatus extends ConnectBaseResponse<List<MultipleServiceStatus.DataBean>> {

    public static class DataBean {
        private String productcode;
        /** "1" 使用中，"2" 重启中 */
        private String status;
        private int c_type;
        private String cid;

        public String getProductcode() {
            return productcode;
        }

        public String getStatus() {
            return status;
        }

        public int getC_type() {
            return c_type;
        }

        public String getCid() {
            return cid;
        }
    }
}
