/*
 * Dropdown adapter where mItems is the full list and mShown is the list currently displayed. clear
 * and addAll change mItems and reset mShown to it. The filter builds a new list from mItems, and
 * publishResults swaps that list into mShown. getCount caps the rows at mMaxCount when it is
 * positive.
 */
package com.lornelia.netbar.presenter.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 搜索提示
 * The names the server found. The box's own filtering keeps them all unless preview is
 * on, which narrows them to the names containing the typed text.
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    private final List<String> mItems;
    /**
     * Either mItems itself or a list built by the filter; getItem and getCount read only this
     * list.
     */
    private List<String> mShown;
    /**
     * Stays 0 until setDefaultMode is called, which means no cap.
     */
    private int mMaxCount;
    private boolean mSupportPreview = true;

    public AutoCompleteAdapter(Context context, List<String> items) {
        this.mContext = context;
        this.mItems = items;
        // Keeps the caller's list, so clear and addAll change the list passed in.
        this.mShown = items;
    }

    /**
     * @param maxCount 最多显示的条数，0 为全部
     */
    public void setDefaultMode(int maxCount) {
        this.mMaxCount = maxCount;
    }

    public void setSupportPreview(boolean supportPreview) {
        this.mSupportPreview = supportPreview;
    }

    public void clear() {
        mItems.clear();
        // Also drops any filtered list, so the shown rows match mItems again.
        mShown = mItems;
        notifyDataSetChanged();
    }

    public void addAll(Collection<String> items) {
        mItems.addAll(items);
        mShown = mItems;
        notifyDataSetChanged();
    }

    /**
     * Height of one row, in px.
     */
    public int getSimpleItemHeight() {
        // Inflated against a throwaway FrameLayout so the layout params resolve, then measured
        // unconstrained to get the row's natural height.
        View row = LayoutInflater.from(mContext).inflate(android.R.layout.simple_dropdown_item_1line, new FrameLayout(mContext), false);
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return row.getMeasuredHeight();
    }

    @Override
    public int getCount() {
        // Example: 12 shown names with mMaxCount 5 gives 5 rows; with 0 or a negative value all 12
        // are shown.
        return mMaxCount > 0 ? Math.min(mShown.size(), mMaxCount) : mShown.size();
    }

    @Override
    public String getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Starts as a copy of every item, so with preview off or a null constraint every
                // name is kept.
                List<String> result = new ArrayList<>(mItems);
                if (mSupportPreview && constraint != null) {
                    result.clear();
                    for (String item : mItems) {
                        // Case-sensitive substring match: typing "ar" keeps "Warcraft" but drops
                        // "ARK".
                        if (item.contains(constraint)) {
                            result.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and replaces only mShown, so mItems keeps the full list
                // for the next filter.
                mShown = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
