/*
 * Shows a countdown on a button in one-second steps. While it runs, each tick greys the button,
 * blocks clicks and shows the whole seconds left. When it finishes, the button becomes clickable
 * again and shows the re-get text.
 */
package com.lornelia.netbar.utils.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.lornelia.netbar.R;

public class TimeCount extends CountDownTimer {
    private Button button;
    private Context context;
    private final static int TIME_TASCK = 1000;

    public TimeCount(Context context, long millisInFuture, Button button) {
        super(millisInFuture, TIME_TASCK);//参数依次为总时长,和计时的时间间隔
        this.button = button;
        this.context = context;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        button.setClickable(true);
        button.setText(context.getString(R.string.getverificationcode_reget));
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        button.setTextColor(context.getResources().getColor(R.color.gray));
        button.setClickable(false);
        // Integer division drops the fraction, so 59400 ms left shows "59s".
        button.setText(millisUntilFinished / TIME_TASCK + "s");
    }
}
