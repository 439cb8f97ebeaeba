/*
 * Forwards analytics event, resume and pause calls from one shared instance to the
 * IDlAnalysisAgent given to init. Before init, or after init(null), each call is skipped without
 * error.
 */
package com.lornelia.games.analysis;

import android.content.Context;

public class DLAnalysisAgent {
    private IDlAnalysisAgent mIDlAnalysisAgent;

    /**
     * The holder class is initialized on first use, so the instance is created lazily and only
     * once, without explicit locking.
     */
    public static DLAnalysisAgent getInstance(){
        return InstanceHolder.instance;
    }
    private DLAnalysisAgent(){
    }
    public void init(IDlAnalysisAgent mIDlAnalysisAgent){
        this.mIDlAnalysisAgent = mIDlAnalysisAgent;
    }
    public void UMMobclickAgentOnEvent(Context mContext, String event){
        if (mIDlAnalysisAgent != null){
            mIDlAnalysisAgent.UMMobclickAgentOnEvent(mContext,event);
        }
    }
    public void UMMobclickAgentOnResume(Context mContext){
        if (mIDlAnalysisAgent != null){
            mIDlAnalysisAgent.UMMobclickAgentOnResume(mContext);
        }
    }
    public void UMMobclickAgentOnPause(Context mContext){
        if (mIDlAnalysisAgent != null){
            mIDlAnalysisAgent.UMMobclickAgentOnPause(mContext);
        }
    }

    private static final class InstanceHolder{
        private static final DLAnalysisAgent instance = new DLAnalysisAgent();
    }
}
