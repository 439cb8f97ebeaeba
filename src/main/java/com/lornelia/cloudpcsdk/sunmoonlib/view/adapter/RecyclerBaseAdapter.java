/*
 * Base adapter for a RecyclerView whose items all share one layout. It keeps its own copy of the
 * data, inflates mLayoutId for every holder, and hands each item and its position to the
 * subclass's bindItem. RecyclerHolder caches child views by id, so rebinding a holder skips
 * repeated findViewById calls.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，子类只需实现 bindItem
 */
public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecyclerBaseAdapter.RecyclerHolder> {
    /**
     * Only used to reach a Context for getString.
     */
    private final RecyclerView mRecyclerView;
    private final int mLayoutId;
    private final List<T> mData = new ArrayList<>();

    public RecyclerBaseAdapter(RecyclerView recyclerView, int layoutId) {
        this.mRecyclerView = recyclerView;
        this.mLayoutId = layoutId;
    }

    /**
     * Returns the live internal list, so direct changes to it show on screen only after a notify
     * call.
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * Copies the items in, so later changes to the caller's list do not reach the adapter. A null
     * list throws at addAll, and notifyDataSetChanged redraws every row.
     */
    public void setData(List<T> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public String getString(int resId) {
        return mRecyclerView.getContext().getString(resId);
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params without adding
        // the view, which RecyclerView does itself.
        return new RecyclerHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        bindItem(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public abstract void bindItem(RecyclerHolder holder, T bindData, int bindPosition);

    public static class RecyclerHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public RecyclerHolder(View itemView) {
            super(itemView);
        }

        /**
         * The first lookup for an id searches itemView and caches the result. A missing id caches
         * null, so it is searched again next time.
         */
        public View getView(int id) {
            View view = mViews.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }

        public ImageView getImageView(int id) {
            // The cast is unchecked, so an id that points to another view type throws
            // ClassCastException.
            return (ImageView) getView(id);
        }

        public TextView getTextView(int id) {
            return (TextView) getView(id);
        }
    }
}
