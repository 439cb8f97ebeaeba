/*
 * A title bar compound view with a back view on the left, a title in the middle and a text on the
 * right. XML attributes set the title and the right text and decide whether back is shown, which
 * it is by default. The left and right views share this class as their click listener, and onClick
 * sends each tap to the left or right callback of the OnTitleBarListener.
 */
package com.lornelia.netbar.widget.TitleBar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.netbar.R;

/**
 * 标题栏
 * Back on the left, title in the middle, an optional text on the right. Attributes:
 * android:title, tb_rightText, tb_showBack.
 */
public class MyTitleBar extends RelativeLayout implements View.OnClickListener {
    private final TextView mLeft, mTitle, mRight;
    private OnTitleBarListener mListener;

    public interface OnTitleBarListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_title_bar, this, true);
        mLeft = findViewById(R.id.titleBar_left);
        mTitle = findViewById(R.id.titleBar_title);
        mRight = findViewById(R.id.titleBar_right);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBar);
        mTitle.setText(array.getString(R.styleable.MyTitleBar_android_title));
        setRightText(array.getString(R.styleable.MyTitleBar_tb_rightText));
        mLeft.setVisibility(array.getBoolean(R.styleable.MyTitleBar_tb_showBack, true) ? VISIBLE : GONE);
        array.recycle();
        mLeft.setOnClickListener(this);
        mRight.setOnClickListener(this);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    private void setRightText(String text) {
        mRight.setText(text);
        // Null or empty text hides the right view with GONE, so it takes no space and cannot be
        // tapped.
        mRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (mListener == null) return;
        if (v == mLeft) {
            mListener.onLeftClick(v);
        } else {
            mListener.onRightClick(v);
        }
    }
}
