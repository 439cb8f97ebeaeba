/*
 * Receives the codes that the scroll timer tasks post, so the view work runs through this handler
 * rather than inside the tasks: 1000 redraws, 2000 starts a FLING smooth scroll, and 3000 reports
 * the selected item. Other codes are ignored.
 */
package com.lornelia.base.widget.wheelview.scroll;

import android.os.Handler;
import android.os.Message;

import com.lornelia.base.widget.wheelview.WheelView;

public class WheelMessageHandler extends Handler {

    private final WheelView wheelView;

    public WheelMessageHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                wheelView.invalidate();
                break;
            case 2000:
                // 快速滑动
                wheelView.smoothScroll(WheelView.ACTION.FLING);
                break;
            case 3000:
                wheelView.onItemSelected();
                break;
        }
    }
}
