/*
 * Holds a SingleDialog.Builder so that DialogsManager can queue a dialog and build it only when
 * its turn comes.
 */
package com.lornelia.netbar.widget.dialog.single.manger;

import com.lornelia.netbar.widget.dialog.single.SingleDialog;

/**
 * 等待显示的对话框
 */
public class DialogWrapper {
    private final SingleDialog.Builder mBuilder;

    public DialogWrapper(SingleDialog.Builder builder) {
        mBuilder = builder;
    }

    public SingleDialog.Builder getBuilder() {
        return mBuilder;
    }
}
