/*
 * Hands out a new ApiRequest or ErrorRequest on every call, so no request object is shared.
 */
package com.lornelia.netbar.network;

import com.lornelia.netbar.network.Request.ApiRequest;
import com.lornelia.netbar.network.Request.ErrorRequest;

public class DLHttpUtils {
   public static ApiRequest Api() {
        return new ApiRequest();
    }
    public static ErrorRequest ErrorApi(){
       return new ErrorRequest();
    }

}
