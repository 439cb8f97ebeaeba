/*
 * Home list adapter where every row holds the same kind of item, chosen by the type given at
 * construction. Items are plain Objects, and bindData casts each one to VideoTutorial or
 * ServiceList according to that type. A list must therefore hold only the matching kind, or the
 * cast fails.
 */
package com.lornelia.netbar.presenter.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.netbar.R;
import com.lornelia.netbar.entities.ServiceList;
import com.lornelia.netbar.entities.VideoTutorial;
import com.lornelia.netbar.utils.GlideUtils;
import com.lornelia.netbar.widget.view.adapter.RecyclerAdapter;

/**
 * 首页列表
 * Type 0 shows services (icon, name, "in use" when useStatu is "1"), type 1 video
 * tutorials (cover, title).
 */
public class HomeRecyclerViewAdapter extends RecyclerAdapter<Object> {

    public static final int TYPE_VIDEO = 1;

    /**
     * Fixed for the adapter's lifetime and returned for every position.
     */
    private final int mType;

    public HomeRecyclerViewAdapter(Context context, RecyclerView recyclerView, int type) {
        super(recyclerView);
        this.mType = type;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares the adapter's type, so the layout choice and the cast in bindData agree
        // at every position.
        return mType;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Any type other than TYPE_VIDEO, such as 0, uses the service layout.
        return viewType == TYPE_VIDEO ? R.layout.screen_item_video : R.layout.screen_item_service;
    }

    @Override
    protected void bindData(ViewHolder holder, Object item, int position) {
        if (mType == TYPE_VIDEO) {
            VideoTutorial video = (VideoTutorial) item;
            GlideUtils.loadUrl(mContext, video.getImage(), (ImageView) holder.getView(R.id.screen_video_image));
            ((TextView) holder.getView(R.id.screen_video_title)).setText(video.getTitle());
        } else {
            // Service icons are loaded through loadHeadImg, while video covers use loadUrl.
            ServiceList service = (ServiceList) item;
            GlideUtils.loadHeadImg(mContext, service.getService_images(), (ImageView) holder.getView(R.id.screen_service_icon));
            ((TextView) holder.getView(R.id.screen_service_name)).setText(service.getService_name());
            // useStatu is compared as a string with the literal first, so a null status hides the
            // label instead of throwing.
            holder.getView(R.id.screen_service_using).setVisibility("1".equals(service.getUseStatu()) ? View.VISIBLE : View.GONE);
        }
    }
}
