// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout), which no registry here
// serves: pull the content down past the header height and release to refresh; load-more is not
// offered.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private final int mTouchSlop;
    private IHeaderView mHeader;
    private float mHeaderHeight;
    private RefreshListenerAdapter mListener;
    private float mDownY;
    private boolean mRefreshing;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = 80 * getResources().getDisplayMetrics().density;
    }

    /**
     * Load-more is not offered by this stand-in; only false is expected.
     */
    public void setEnableLoadmore(boolean enable) {
    }

    public void setHeaderView(IHeaderView header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, (int) mHeaderHeight));
    }

    /**
     * @param headerHeightDp header height in dp
     */
    public void setHeaderHeight(float headerHeightDp) {
        mHeaderHeight = headerHeightDp * getResources().getDisplayMetrics().density;
        if (mHeader != null) mHeader.getView().getLayoutParams().height = (int) mHeaderHeight;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        mListener = listener;
    }

    /**
     * Snaps the content back at once and resets the header, where the library animates the header
     * closed.
     */
    public void finishRefreshing() {
        mRefreshing = false;
        moveContent(0);
        if (mHeader != null) mHeader.reset();
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private void moveContent(float y) {
        View content = content();
        if (content != null && (mHeader == null || content != mHeader.getView())) content.setTranslationY(y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View content = content();
            return ev.getY() - mDownY > mTouchSlop && content != null && !content.canScrollVertically(-1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) return false;
        float pull = Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveContent(Math.min(pull, mHeaderHeight * 2));
                return true;
            case MotionEvent.ACTION_UP:
                if (pull >= mHeaderHeight && mListener != null) {
                    mRefreshing = true;
                    moveContent(mHeaderHeight);
                    if (mHeader != null) mHeader.startAnim();
                    mListener.onRefresh(this);
                } else {
                    moveContent(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
