// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (com.github.CymChad, 2.9.x API),
// which no registry here serves.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View view) {
        super(view);
    }
}
