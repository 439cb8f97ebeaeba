/*
 * Turns message ids delivered to the SDK's WebApi into app events, and reports channel type 0 to
 * it.
 */
package com.lornelia.netbar.module;

import android.app.Activity;

import com.lornelia.cloudpcsdk.cloudpc.module.webview.WebApi;
import com.lornelia.netbar.entities.MessageEvent;
import com.lornelia.netbar.utils.ActivityManger;

import org.greenrobot.eventbus.EventBus;

public class SDKWebApiHandle extends WebApi {

    @Override
    public int getChennlType() {
        return 0;
    }

    @Override
    public void notification(int messageID) {
        super.notification(messageID);
        switch (messageID) {
            case 0:
                Activity activity = ActivityManger.getManger().get("HomeActivity");
                if (activity != null && !activity.isFinishing()) {
                    // postSticky keeps the event so that a subscriber registering later still gets
                    // it; any other message id falls through the switch and does nothing beyond
                    // the base handler.
                    EventBus.getDefault().postSticky(new MessageEvent(MessageEvent.EventCode.Mine_Refresh, null));
                }
                break;
        }
    }
}
