/*
 * ViewHolder base that puts one click listener on the whole item view in its constructor;
 * subclasses fill their views in bindHolder.
 */
package com.lornelia.netbar.presenter.Adapter.BaseRVAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>描述：ViewHolder基类</p>
 * <p>Reports taps on its item to the adapter's RvListener</p>
 */
public abstract class BaseRVHolder<T> extends RecyclerView.ViewHolder {

    protected RvListener mListener;

    public BaseRVHolder(View itemView, RvListener listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The id passed on is the item view's own id. The position can be
                    // RecyclerView.NO_POSITION (-1) if the item was removed before the tap was
                    // handled.
                    mListener.onItemClick(v.getId(), getAdapterPosition());
                }
            }
        });
    }

    public abstract void bindHolder(T t, int position);
}
