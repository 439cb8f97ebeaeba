/*
 * Implemented by the integrator to draw its own loading indicator. DlLoadingUtil calls show with
 * its context and later calls dismiss.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.loading;

import android.content.Context;

/**
 * 接入方自定义的 loading 样式（DLConfig.setLoadingStyle）
 */
public interface ILoading {
    void show(Context context);

    void dismiss();

    boolean isShowing();
}
