/*
 * A hint dialog with content text and two buttons. It reports through OnHintBtnClickedListener
 * which button was pressed, or that time ran out. If the countdown is switched on, show starts a
 * thread that appends the seconds left to the right button's base label once a second. When the
 * count drops below zero, it dismisses and reports TYPE_TIMEOUT. dismiss stops the loop, resets
 * the count to TIMEOUT_LEN and restores the base label, so the countdown must be switched on again
 * before each show.
 */
package com.lornelia.netbar.widget;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lornelia.netbar.R;
import com.lornelia.netbar.utils.LooperUtil;

public class HintDialog extends BaseDialog implements View.OnClickListener,
        Runnable {
    public static final int TYPE_LEFTBTN = 1;
    public static final int TYPE_RIGHTBTN = 2;
    public static final int TYPE_TIMEOUT = 3;
    /**
     * Default countdown length in seconds, restored on every dismiss.
     */
    public static final int TIMEOUT_LEN = 60;

    private boolean mIsCountTime;
    /**
     * mOldTimeCount keeps the value last written to the button, since mTimeCount is decremented
     * after each update.
     */
    private int mTimeCount = TIMEOUT_LEN, mOldTimeCount;
    private TextView mContentView;
    private Button mLeftBtn, mRightBtn;
    private Object mTag;
    private OnHintBtnClickedListener mListener;
    private String mRightBtnStr, mTimeCountStr;

    public interface OnHintBtnClickedListener {
        void onHintBtnClicked(int type);
    }

    public HintDialog(Context context) {
        super(context, R.layout.dialog_hint);
        setTitle(getString(R.string.hint));
        setCloseVisiable(false);
        setDialogSize(620, 400);
        mContentView = (TextView) findView(R.id.dialog_hint_content);
        mLeftBtn = (Button) findView(R.id.dialog_hint_leftBtn);
        mRightBtn = (Button) findView(R.id.dialog_hint_rightBtn);
        mLeftBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
    }

    /**
     * 设置是否第二按钮(确定)是有时间倒数
     *
     * @param isCountTime
     */
    public void setIsCountTime(boolean isCountTime) {
        this.mIsCountTime = isCountTime;
        // The countdown format string is loaded once and reused. It is formatted with the seconds
        // left as its only argument.
        if (mTimeCountStr == null) {
            mTimeCountStr = getString(R.string.timeCountText);
        }
    }

    public void setCountTime(int countTime) {
        this.mTimeCount = countTime;
    }

    public int getCountTime() {
        return mTimeCount;
    }

    public int getOldCountTime() {
        return mOldTimeCount;
    }

    /**
     * 设置提示内容文本
     *
     * @param hint
     */
    public void setHint(String hint) {
        if (hint != null) {
            mContentView.setText(hint);
        }
    }

    public void setHint(String hint,int gravity) {
        if (hint != null) {
            mContentView.setText(hint);
            mContentView.setGravity(gravity);
        }
    }

    public String getHint() {
        return mContentView.getText().toString();
    }

    /**
     * 设置按钮名称
     */
    public void setBtnName(String leftBtnName, String rightBtnName) {
        if (leftBtnName != null) {
            mLeftBtn.setText(leftBtnName);
        }
        if (rightBtnName != null) {
            mRightBtn.setText(rightBtnName);
        }
    }

    public void setLeftBtnEnable(boolean isEnable) {
        mLeftBtn.setEnabled(isEnable);
        mLeftBtn.setClickable(isEnable);
        if (isEnable) {
            mLeftBtn.setTextColor(getColor(R.color.black));
        } else {
            mLeftBtn.setTextColor(getColor(R.color.gray_text));
        }
    }

    public void setRightBtnEnable(boolean isEnable) {
        mRightBtn.setEnabled(isEnable);
        mRightBtn.setClickable(isEnable);
        if (isEnable) {
            mRightBtn.setTextColor(getColor(R.color.black));
        } else {
            mRightBtn.setTextColor(getColor(R.color.gray_text));
        }
    }

    public void setTag(Object object) {
        this.mTag = object;
    }

    public Object getTag() {
        return mTag;
    }

    @Override
    public void show() {
        super.show();
        String rightBtnText = mRightBtn.getText().toString();
        // Keeps the text before the first "(" as the base label, so an old countdown suffix is not
        // appended twice. For example, "OK(12)" gives "OK", and text without "(" is kept whole.
        int index = rightBtnText.contains("(") ? rightBtnText.indexOf("(") : -1;
        mRightBtnStr = index != -1 ? rightBtnText.substring(0, index)
                : rightBtnText;
        // No countdown for a dialog that could not be shown.
        if (mIsCountTime && isShowing()) {
            new Thread(this).start();
        }
    }

    @Override
    public void dismiss() {
        // Clearing the flag ends the run loop at its next check, which can come up to a second
        // later while the thread sleeps.
        mIsCountTime = false;
        mTimeCount = TIMEOUT_LEN;
        mRightBtn.setText(mRightBtnStr);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the countdown has already stopped
        // when the callback is made.
        if (v.getId() == R.id.dialog_hint_leftBtn) {
            dismiss();
            if (mListener != null) {
                mListener.onHintBtnClicked(TYPE_LEFTBTN);
            }
        } else if (v.getId() == R.id.dialog_hint_rightBtn) {
            dismiss();
            if (mListener != null) {
                mListener.onHintBtnClicked(TYPE_RIGHTBTN);
            }
        }
    }

    public void setOnHintBtnClickedListener(OnHintBtnClickedListener listener) {
        this.mListener = listener;
    }

    protected void changeTimeCountTextUI() {
        mOldTimeCount = mTimeCount;
        String rightBtnText = mRightBtnStr
                + String.format(mTimeCountStr, mTimeCount);
        mRightBtn.setText(rightBtnText);
    }

    protected void timeoutUI() {
        dismiss();
        if (mListener != null) {
            mListener.onHintBtnClicked(TYPE_TIMEOUT);
        }
    }

    @Override
    public void run() {
        // With the default 60, the button shows 60, 59 and so on down to 0 at one-second steps.
        // The count then reaches -1 and timeoutUI runs about 61 seconds after show.
        while (mIsCountTime) {
            if (mTimeCount < 0) {
                // Reached only after the count has gone below zero, so a count of 0 still gets one
                // update showing 0.
                LooperUtil.call(this, "timeoutUI");
                break;
            }
            LooperUtil.call(this, "changeTimeCountTextUI");
            SystemClock.sleep(1000);
            mTimeCount--;
        }
    }

}
