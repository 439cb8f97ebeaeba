/*
 * A horizontal compound view that inflates an edit field with a text label beside it, taking the
 * hint and the label text from XML attributes. Setters adjust the field's length limit and input
 * type and the label's text, color, visibility and clickability. Label taps go to an optional
 * OnTextClickListener, which is looked up at tap time, so it may be set after construction.
 */
package com.lornelia.netbar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.netbar.R;

/**
 * 输入框 + 右侧可点击的文字(如"发送验证码"，默认隐藏). Attributes: android:hint, android:text.
 */
public class EdittextView extends LinearLayout {
    private final EditText mEdit;
    private final TextView mText;
    private OnTextClickListener mListener;

    public interface OnTextClickListener {
        void onTextClicked();
    }

    public EdittextView(Context context) {
        this(context, null);
    }

    public EdittextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_edittext_view, this, true);
        mEdit = findViewById(R.id.edittextView_edit);
        mText = findViewById(R.id.edittextView_text);
        // Reads the hint and label text, then recycles the typed array so it goes back to the
        // shared pool.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.EdittextView);
        mEdit.setHint(array.getString(R.styleable.EdittextView_android_hint));
        mText.setText(array.getString(R.styleable.EdittextView_android_text));
        array.recycle();
        mText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mListener != null) mListener.onTextClicked();
            }
        });
    }

    public String getEditText() {
        return mEdit.getText().toString();
    }

    public void setEditMaxLength(int maxLength) {
        // Replaces any input filters already on the field with this single length limit.
        mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEditInputType(int inputType) {
        mEdit.setInputType(inputType);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTextVisible(int visibility) {
        mText.setVisibility(visibility);
    }

    public void setTextText(String text) {
        mText.setText(text);
    }

    /**
     * @param colorRes a color resource id
     */
    public void setTextTextColor(int colorRes) {
        // Expects a color resource id; a raw ARGB value would fail the resource lookup.
        mText.setTextColor(getResources().getColor(colorRes));
    }

    public void setTextClickable(boolean clickable) {
        // While false, taps on the label do not reach the listener.
        mText.setClickable(clickable);
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        mListener = listener;
    }
}
