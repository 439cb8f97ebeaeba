/*
 * Binds a list of T to a RecyclerView. The subclass gives the layout for each view type and fills
 * each holder from the item at its position, while a click on an item goes to one listener with
 * that item's current position. ViewHolder keeps the child views it has found by id, so filling a
 * reused holder does not search the item's tree again.
 */
package com.lornelia.netbar.widget.view.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类
 * Sets itself as the adapter of the RecyclerView it is made for. A subclass names the item layout and fills an item.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {
    protected final Context mContext;
    protected final RecyclerView mRecyclerView;
    private List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    public RecyclerAdapter(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        // This runs inside the superclass constructor, so the RecyclerView already holds this
        // adapter before a subclass constructor body has set its own fields.
        recyclerView.setAdapter(this);
    }

    /**
     * @return the layout of an item of this view type
     */
    protected abstract int getItemLayoutId(int viewType);

    protected abstract void bindData(ViewHolder holder, T item, int position);

    public void setDatas(List<T> datas) {
        // A null list becomes an empty one, so size and get never see null. A given list is kept
        // as it is, so later changes to it need another notify call.
        mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * @param vertical false lays the items out in one row
     */
    public void setUseLinearLayoutManager(boolean vertical) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
    }

    public void setUseGridLayoutManager(boolean vertical, int spanCount) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount,
                vertical ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL, false));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read on each click rather than when the holder is made, because
                // a holder is reused for other positions. NO_POSITION, as while an update is
                // pending, is ignored.
                int position = holder.getAdapterPosition();
                if (mListener != null && position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(mRecyclerView, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindData(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // A missing id stores null, which reads back as absent, so that lookup is repeated on
            // every call. A V that does not match the view fails with ClassCastException where the
            // result is used.
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return (V) view;
        }
    }
}
