/*
 * Item decoration that applies fixed pixel offsets, set once in the constructor, to every item.
 */
package com.lornelia.netbar.presenter.Adapter.BaseRVAdapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>描述：条目间距</p>
 * <p>Puts the same offsets (px) around every item</p>
 */
public class BaseRVItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public BaseRVItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item, the first and last included, so with (0, 8, 0, 8) neighbouring
        // items end up 16 px apart and the list edges get 8 px.
        outRect.set(left, top, right, bottom);
    }
}
