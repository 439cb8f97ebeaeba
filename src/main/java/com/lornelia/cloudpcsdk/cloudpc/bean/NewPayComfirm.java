/*
 * Response type that leaves ConnectBaseResponse's payload typed as Object.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.network.ConnectBaseResponse;

public class NewPayComfirm extends ConnectBaseResponse<Object> {
}
