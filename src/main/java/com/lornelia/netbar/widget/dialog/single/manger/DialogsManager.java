/*
 * A process-wide queue that shows its SingleDialogs one at a time. requestShow adds a dialog to
 * the queue and starts showing if nothing is on screen. Each dismissal clears mShowing and shows
 * the next dialog, and both methods lock the single instance.
 */
package com.lornelia.netbar.widget.dialog.single.manger;

import android.content.DialogInterface;

import com.lornelia.netbar.widget.dialog.single.SingleDialog;

import java.util.LinkedList;

/**
 * 对话框队列
 * Shows one dialog at a time, the next when the shown one is dismissed.
 */
public class DialogsManager {
    private static final DialogsManager sInstance = new DialogsManager();
    private final LinkedList<DialogWrapper> mQueue = new LinkedList<>();
    private SingleDialog mShowing;

    public static DialogsManager getInstance() {
        return sInstance;
    }

    public synchronized void requestShow(DialogWrapper wrapper) {
        mQueue.add(wrapper);
        if (mShowing == null) {
            showNext();
        }
    }

    private synchronized void showNext() {
        // The loop goes past a dialog that did not actually open, such as one for a finishing
        // activity, so the queue does not stall behind it.
        while (!mQueue.isEmpty() && (mShowing == null || !mShowing.isShowing())) {
            mShowing = mQueue.poll().getBuilder().show();
            mShowing.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mShowing = null;
                    showNext();
                }
            });
        }
        // Clears a dialog that never opened, so the next requestShow starts the queue again.
        if (mShowing != null && !mShowing.isShowing()) {
            mShowing = null;
        }
    }
}
