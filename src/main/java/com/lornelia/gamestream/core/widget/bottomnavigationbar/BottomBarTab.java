/*
 * One vertical tab with a 24dp icon above an 11sp title, both centered. setSelected swaps between
 * the normal and pressed icon resources and between gray and blue text. BottomBar sets the
 * position when the tab is added and reads it back in its click handler.
 */
package com.lornelia.gamestream.core.widget.bottomnavigationbar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部导航的一个标签：图标 + 标题，选中时换成按下的图标
 */
public class BottomBarTab extends LinearLayout {
    private final int mIcon;
    private final int mPressedIcon;
    private final ImageView mIconView;
    private final TextView mTitleView;
    /**
     * Stays -1 until BottomBar.addItem assigns the tab's index.
     */
    private int mTabPosition = -1;

    public BottomBarTab(Context context, int icon, int pressedIcon, String title) {
        super(context);
        this.mIcon = icon;
        this.mPressedIcon = pressedIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mIconView = new ImageView(context);
        mIconView.setImageResource(icon);
        // Converts 24dp to pixels for the screen density; for example, a density of 2.0 gives 48
        // px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        addView(mIconView, new LayoutParams(size, size));
        mTitleView = new TextView(context);
        mTitleView.setText(title);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mTitleView.setTextColor(Color.GRAY);
        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super keeps the view's own selected state for drawable states, alongside the
        // manual icon and color change.
        super.setSelected(selected);
        mIconView.setImageResource(selected ? mPressedIcon : mIcon);
        mTitleView.setTextColor(selected ? Color.parseColor("#3F7CF6") : Color.GRAY);
    }

    public void setTabPosition(int position) {
        this.mTabPosition = position;
    }

    public int getTabPosition() {
        return mTabPosition;
    }
}
