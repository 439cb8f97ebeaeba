/*
 * Generic RecyclerView adapter base that shows one holder per element of the supplied list.
 * Subclasses create holders through getHolder, and binding is handed to the holder's bindHolder
 * with the element and its index.
 */
package com.lornelia.netbar.presenter.Adapter.BaseRVAdapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * <p>描述：Adapter基类</p>
 */

public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<BaseRVHolder> {

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> list;
    protected RvListener listener;

    public BaseRVAdapter(Context context, List<T> list, RvListener listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
        // The inflater is built once from the context so subclasses can reuse it to inflate item
        // layouts in getHolder.
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public @NonNull
    BaseRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is 0 here unless a subclass overrides getItemViewType.
        return getHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRVHolder holder, int position) {
        // The element is looked up by the same index the holder is given, so list order is display
        // order.
        holder.bindHolder(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 获取ViewHolder的标识，所有条目使用同一种
     */
    @Override
    public int getItemViewType(int position){
        return 0;
    }

    /**
     * 获取不同的ViewHolder
     */
    protected abstract BaseRVHolder getHolder(ViewGroup parent, int viewType);

}
