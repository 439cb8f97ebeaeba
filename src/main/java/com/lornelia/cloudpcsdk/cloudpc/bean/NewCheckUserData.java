/*
 * Response type that binds ConnectBaseResponse's type parameter to UserDetail.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.network.ConnectBaseResponse;

public class NewCheckUserData extends ConnectBaseResponse<UserDetail> {
}
