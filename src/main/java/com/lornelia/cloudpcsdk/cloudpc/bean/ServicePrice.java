/*
 * Response whose data lists DataBean entries, each pairing a product code with its price, which is
 * kept as a string.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.network.ConnectBaseResponse;

import java.util.List;

/**
 * 服务定价
 */
public class ServicePrice extends ConnectBaseResponse<List<ServicePrice.DataBean>> {

    public static class DataBean {
        private String productcode;
        private String price;

        public String getProductcode() {
            return productcode;
        }

        public String getPrice() {
            return price;
        }
    }
}
