/*
 * Shows a text bar at the bottom of a window's content frame and removes it after a delay. make
 * finds that frame from any view in the window, the constructor builds a white-on-dark TextView,
 * setPreDefinedStyle can recolor it, and show attaches it and schedules its removal.
 */
package com.lornelia.base.widget.dlsnakbar;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 底部提示条：加在窗口内容区底部，显示一段时间后移除
 */
public class DLSnackbar {
    /**
     * Negative and zero codes select presets in show, and any positive value is used as a delay in
     * milliseconds.
     */
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    /** 预设样式：1 成功，2 错误，其他为普通 */
    public static final int STYLE_SUCCESS = 1;
    public static final int STYLE_ERROR = 2;

    private final ViewGroup mParent;
    private final TextView mView;
    private final int mDuration;

    private DLSnackbar(ViewGroup parent, String text, int duration) {
        this.mParent = parent;
        this.mDuration = duration;
        mView = new TextView(parent.getContext());
        mView.setText(text);
        mView.setTextColor(Color.WHITE);
        mView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Converts 14 dp to pixels for the screen's density, for example 42 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        mView.setPadding(padding, padding, padding, padding);
        mView.setBackgroundColor(Color.parseColor("#323232"));
    }

    public static DLSnackbar make(View view, String text, int duration) {
        // getRootView climbs to the window root, so any view in the same window finds the same
        // android.R.id.content frame.
        return new DLSnackbar((ViewGroup) view.getRootView().findViewById(android.R.id.content), text, duration);
    }

    public DLSnackbar setPreDefinedStyle(int style) {
        if (style == STYLE_SUCCESS) {
            mView.setBackgroundColor(Color.parseColor("#3CB371"));
        } else if (style == STYLE_ERROR) {
            mView.setBackgroundColor(Color.parseColor("#E5534B"));
        }
        return this;
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // Call show only once per instance, because the first call gives the TextView this parent.
        mParent.addView(mView, params);
        // An indefinite bar is never removed by this class.
        if (mDuration == LENGTH_INDEFINITE) return;
        // LENGTH_SHORT maps to 1500 ms and LENGTH_LONG to 2750 ms, and a positive value such as
        // 5000 stays 5000 ms.
        long delay = mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration;
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mParent.removeView(mView);
            }
        }, delay);
    }
}
