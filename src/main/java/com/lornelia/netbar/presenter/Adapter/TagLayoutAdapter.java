/*
 * Shows each Tag's name in one fixed layout; every row uses that layout whatever the view type.
 */
package com.lornelia.netbar.presenter.Adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lornelia.netbar.R;
import com.lornelia.netbar.entities.Tag;
import com.lornelia.netbar.widget.view.adapter.RecyclerAdapter;

/**
 * 搜索页标签
 * The game categories under the search box.
 */
public class TagLayoutAdapter extends RecyclerAdapter<Tag> {

    public TagLayoutAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.screen_item_tag;
    }

    /**
     * Only the name is set and the id is not shown, so tags with the same name look identical.
     */
    @Override
    protected void bindData(ViewHolder holder, Tag item, int position) {
        ((TextView) holder.getView(R.id.screen_tag_name)).setText(item.getName());
    }
}
