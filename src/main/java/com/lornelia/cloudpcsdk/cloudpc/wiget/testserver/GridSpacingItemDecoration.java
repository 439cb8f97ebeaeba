package com.lornelia.cloudpcsdk.cloudpc.wiget.testserver;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
         // Items where parent.getChildAdapterPosition(view) is even get left and right offsets; the others get only a
         // right offset. Every item gets the same top offset, and all of these overwrite what
         // super set.
         if(parent.getChildAdapterPosition(view)%2==0){
            outRect.left = horizontalSpacing;
            outRect.right = verticalSpacing;
        } else {
            outRect.right = horizontalSpacing;
        }
        outRect.top = verticalSpacing;

    }
}
