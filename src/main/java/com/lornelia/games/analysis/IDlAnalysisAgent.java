/*
 * Contract that DLAnalysisAgent delegates its event, resume and pause calls to.
 */
package com.lornelia.games.analysis;

import android.content.Context;

public interface IDlAnalysisAgent {
    void UMMobclickAgentOnEvent(Context mContext, String event);
    void UMMobclickAgentOnResume(Context mContext);
    void UMMobclickAgentOnPause(Context mContext);
}
