/*
 * A password field compound view with a show/hide toggle and an optional clickable label. Tapping
 * the toggle flips mShowPwd, switches the field between plain and masked text, keeps the cursor at
 * the end and swaps the toggle's wording. Label taps go to an optional listener, and the hint
 * comes from android:hint or a later setHint call.
 */
package com.lornelia.netbar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.netbar.R;

/**
 * 密码输入框
 * Show/hide toggle, and an optional clickable text on the right (e.g. 忘记密码).
 * Attribute: android:hint.
 */
public class PwdToggle extends LinearLayout {
    private final EditText mEdit;
    private final TextView mToggle, mText;
    /**
     * Whether the password is shown; it starts false, so the first tap on the toggle shows it.
     */
    private boolean mShowPwd;
    private OnTextClickListener mListener;

    public interface OnTextClickListener {
        void onTextClick();
    }

    public PwdToggle(Context context) {
        this(context, null);
    }

    public PwdToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.widget_pwd_toggle, this, true);
        mEdit = findViewById(R.id.pwdToggle_edit);
        mToggle = findViewById(R.id.pwdToggle_toggle);
        mText = findViewById(R.id.pwdToggle_text);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PwdToggle);
        mEdit.setHint(array.getString(R.styleable.PwdToggle_android_hint));
        array.recycle();
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPwd = !mShowPwd;
                // HideReturnsTransformationMethod shows the text as typed, while
                // PasswordTransformationMethod masks each character.
                mEdit.setTransformationMethod(mShowPwd ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Keeps the cursor after the last character once the display mode changes.
                mEdit.setSelection(mEdit.getText().length());
                // While the password is shown the toggle offers "hide", and while it is masked it
                // offers "show".
                mToggle.setText(mShowPwd ? R.string.widget_pwd_hide : R.string.widget_pwd_show);
            }
        });
        mText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mListener != null) mListener.onTextClick();
            }
        });
    }

    public String getInputPsw() {
        return mEdit.getText().toString();
    }

    public void setHint(String hint) {
        mEdit.setHint(hint);
    }

    public void setEditMaxLength(int maxLength) {
        // Replaces any input filters already on the field with this single length limit.
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTextVisible(int visibility) {
        mText.setVisibility(visibility);
    }

    public void setTextView(String text) {
        mText.setText(text);
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        mListener = listener;
    }
}
