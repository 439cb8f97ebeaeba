package com.lornelia.netbar.widget.CompoundView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.netbar.R;

/**
 * A row built from the compounditem layout. Attributes are read by position in
 * R.styleable.CompoundItem, so indexes 0–4 must follow that declaration order.
 */
public class CompoundItem extends LinearLayout {
    public CompoundItem(Context context) {
        this(context, null);
    }

    public CompoundItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CompoundItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        ViewBuilder builder = new ViewBuilder(getContext(), this);
        View divider = builder.getDivider();
        ImageView leftView = builder.getLeftView();
        ImageView rightView = builder.getRightView();
        TextView title = builder.getTitle();
        View mainLayout = builder.getMainLayout();
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CompoundItem);

        // 分隔线是否显示
        boolean hideDivider = array.getBoolean(2, true);
        // Despite the name, true shows the divider, and an unset attribute also shows it.
        if (hideDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // 左边图标
        if (array.hasValue(0)) {
            leftView.setImageDrawable(array.getDrawable(0));
        }
        // 右边图标
        if (array.hasValue(1)) {
            rightView.setImageDrawable(array.getDrawable(1));
        }
        // 设置title
        if (array.hasValue(3)) {
            title.setText(array.getString(3));
        }
        // 设置背景色
        mainLayout.setBackgroundColor(array.getColor(4, 0xFFFFFFFF));
        array.recycle();

    }
}
