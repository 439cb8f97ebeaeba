/*
 * An untitled, non-cancelable dialog showing the update text and the download progress;
 * setProgress updates the bar and the percent label together.
 */
package com.lornelia.netbar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lornelia.netbar.R;

/**
 * 更新下载进度对话框
 */
public class UpdateDialog extends Dialog {
    private final TextView mContent, mPercent;
    private final ProgressBar mProgress;

    public UpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_update_dialog);
        // The back key cannot close it, so it stays open until code dismisses it.
        setCancelable(false);
        mContent = findViewById(R.id.updateDialog_content);
        mPercent = findViewById(R.id.updateDialog_percent);
        mProgress = findViewById(R.id.updateDialog_progress);
    }

    public void setUpdateContent(String content) {
        mContent.setText(content);
    }

    public void setProgress(int progress) {
        mProgress.setProgress(progress);
        // The label shows the raw value with a percent sign, so 42 gives "42%".
        mPercent.setText(progress + "%");
    }
}
