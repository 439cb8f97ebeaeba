package com.lornelia.netbar.widget.dialog.single;

import android.view.View;

public interface IDialog {
    void dismiss();

    interface OnClickListener {
        void onClick(IDialog dialog);
    }

    /**
     * Called once the dialog's own layout is inflated, to fill and wire its views.
     */
    interface OnBuildListener {
        void onBuildChildView(IDialog dialog, View view, int layoutRes);
    }
}
