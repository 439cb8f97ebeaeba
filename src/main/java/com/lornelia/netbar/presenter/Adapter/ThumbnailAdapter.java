/*
 * Adapter that shows a thumbnail for each image path string using a single fixed layout.
 */
package com.lornelia.netbar.presenter.Adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornelia.netbar.R;
import com.lornelia.netbar.widget.view.adapter.RecyclerAdapter;

/**
 * 申请游戏的截图
 * One thumbnail per picked image path, in one row.
 */
public class ThumbnailAdapter extends RecyclerAdapter<String> {

    public ThumbnailAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        // Passes false to RecyclerAdapter's setUseLinearLayoutManager in the constructor, before
        // any data is bound.
        setUseLinearLayoutManager(false);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.screen_item_thumbnail;
    }

    @Override
    protected void bindData(ViewHolder holder, String path, int position) {
        // Glide takes the string as a file path or URL and loads it with the adapter's context.
        Glide.with(mContext).load(path).into((ImageView) holder.getView(R.id.screen_thumbnail_image));
    }
}
