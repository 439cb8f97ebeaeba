/*
 * Horizontal bar of BottomBarTab views with one tab selected at a time. addItem gives each tab its
 * index and a click handler that calls selectTab, and the first tab added starts selected.
 * selectTab moves the selected state, updates mCurrentPosition and notifies the listener.
 * bindViewPage feeds ViewPager page changes into the same selectTab path.
 */
package com.lornelia.gamestream.core.widget.bottomnavigationbar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：横向排列的 BottomBarTab，可与 ViewPager 联动
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private OnTabSelectedListener mListener;
    /**
     * Index of the selected tab. It starts at 0 to match addItem marking the first tab selected.
     */
    private int mCurrentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The index is the tab count before adding, so tabs get 0, 1, 2 in the order they are
        // added.
        tab.setTabPosition(mTabs.size());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(tab.getTabPosition());
            }
        });
        tab.setSelected(mTabs.isEmpty());
        mTabs.add(tab);
        // Zero width with weight 1 splits the bar's width equally among the tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.mListener = listener;
    }

    /**
     * 页面滑动时同步选中的标签
     */
    public void bindViewPage(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips the page that is already selected, so a swipe never reports a reselect.
                // selectTab itself does not move the ViewPager.
                if (position != mCurrentPosition) selectTab(position);
            }
        });
    }

    private void selectTab(int position) {
        // Tapping the selected tab only reports onTabReselected and changes nothing.
        if (position == mCurrentPosition) {
            if (mListener != null) mListener.onTabReselected(position);
            return;
        }
        int prePosition = mCurrentPosition;
        // There is no bounds check, so a position outside the tab list throws
        // IndexOutOfBoundsException.
        mTabs.get(prePosition).setSelected(false);
        mTabs.get(position).setSelected(true);
        mCurrentPosition = position;
        if (mListener != null) {
            // The listener hears onTabUnselected with the old index before onTabSelected. For
            // example, going from 0 to 2 gives unselected(0), then selected(2, 0).
            mListener.onTabUnselected(prePosition);
            mListener.onTabSelected(position, prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
