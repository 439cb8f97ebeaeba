/*
 * Base for the log request classes. It records the concrete subclass's simple name as a tag and
 * offers a Wi-Fi check and a builder for HTTP failure records.
 */
package com.lornelia.cloudpcsdk.cloudpc.Model.log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lornelia.base.io.DLFailLog;

public class BaseLog {

    private String TAG = "";

    public BaseLog() {
        // getClass() gives the runtime subclass, so a DoLoginLog instance is tagged DoLoginLog.
        TAG = getClass().getSimpleName();
    }

    /**
     * Returns false for a null context or when there is no Wi-Fi NetworkInfo. Otherwise it reports
     * isAvailable, not whether Wi-Fi is connected.
     */
    protected boolean isWifiConnected(Context context){
        boolean result = false;
        if(context != null){
            result = false;
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(networkInfo != null) {
                result = networkInfo.isAvailable();
            }
        }

        return result;
    }


    protected DLFailLog makeHttpFailLog(String target, String functionName, Throwable t) {
        // The tag is used both as the tag and as the class name of the failure record.
        DLFailLog failLog = new DLFailLog(1);
        failLog.setFunctionName(functionName);
        failLog.setUrl(target);
        failLog.setThrowable(t);
        failLog.setTag(TAG);
        failLog.setClassName(TAG);
        return failLog;
    }


}
