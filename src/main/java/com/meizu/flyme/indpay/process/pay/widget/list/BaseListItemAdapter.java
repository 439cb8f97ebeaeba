/*
 * Supplies a list adapter skeleton that reuses row views. getView builds a view through
 * createItemView only when no convertView is passed. On that first build it applies the minimum
 * height and divider left margin hooks. It then calls bindItemView on every call, for new and
 * reused rows alike. Subclasses provide creation and binding, and a negative value from either
 * size hook keeps the layout's own value.
 */
package com.meizu.flyme.indpay.process.pay.widget.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListItemAdapter<T, V extends ListItemView> extends BaseAdapter {

    protected Context context;
    protected List<T> items;

    protected BaseListItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V v;
        if (convertView == null) {
            v = createItemView(context);
            convertView = v;
            // The size hooks run only when a view is created, so a reused row keeps the sizes it
            // was given then.
            if (getItemMinHeight() >= 0) {
                v.setItemMinHeight(getItemMinHeight());
            }
            if (getDividerPaddingLeft() >= 0) {
                v.setDividerPaddingLeft(getDividerPaddingLeft());
            }
        } else {
            // The cast holds only while every reused view handed back by the list came from
            // createItemView.
            v = (V) convertView;
        }
        bindItemView(position, v);
        return convertView;
    }

    protected abstract V createItemView(Context context);

    protected int getItemMinHeight() {
        return -1; // default to use height in xml
    }

    protected int getDividerPaddingLeft() {
        return -1; // default to use padding_left in xml
    }

    protected abstract void bindItemView(int position, V v);
}
