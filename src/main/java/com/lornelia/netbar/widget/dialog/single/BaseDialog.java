/*
 * A base for the dialogs in this package that joins Dialog with IDialog; getScreenWidth reads the
 * display width in pixels from the context's resources.
 */
package com.lornelia.netbar.widget.dialog.single;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog implements IDialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
