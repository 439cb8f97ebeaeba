/*
 * A settings-style row view. ViewBuilder inflates the row layout straight into this LinearLayout
 * and hands back its parts. initView then reads the CompoundItem attributes to show or hide the
 * divider, set the left and right icons and the title, and paint the background.
 */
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
 * A row built from the compounditem layout, set up from its R.styleable.CompoundItem attributes.
 */
public class CompoundItem extends LinearLayout {
    public CompoundItem(Context context) {
        this(context, null);
    }

    public CompoundItem(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public CompoundItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // The builder attaches the inflated row to this view, so its parts become children of this
        // LinearLayout.
        ViewBuilder builder = new ViewBuilder(getContext(), this);
        View divider = builder.getDivider();
        ImageView leftView = builder.getLeftView();
        ImageView rightView = builder.getRightView();
        TextView title = builder.getTitle();
        // Because the layout was inflated with attachment, this is the CompoundItem itself, so the
        // background colour below lands on the whole row.
        View mainLayout = builder.getMainLayout();
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.CompoundItem);

        // 分隔线是否显示
        boolean showDivider = array.getBoolean(R.styleable.CompoundItem_ci_showDivider, true);
        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        // 左边图标
        if (array.hasValue(R.styleable.CompoundItem_ci_leftIcon)) {
            leftView.setImageDrawable(array.getDrawable(R.styleable.CompoundItem_ci_leftIcon));
        }
        // 右边图标
        if (array.hasValue(R.styleable.CompoundItem_ci_rightIcon)) {
            rightView.setImageDrawable(array.getDrawable(R.styleable.CompoundItem_ci_rightIcon));
        }
        // 设置title
        if (array.hasValue(R.styleable.CompoundItem_ci_title)) {
            title.setText(array.getString(R.styleable.CompoundItem_ci_title));
        }
        // 设置背景色
        mainLayout.setBackgroundColor(array.getColor(R.styleable.CompoundItem_ci_viewBackground, 0xFFFFFFFF));
        // The TypedArray is returned to the pool once all attributes have been read.
        array.recycle();

    }
}
