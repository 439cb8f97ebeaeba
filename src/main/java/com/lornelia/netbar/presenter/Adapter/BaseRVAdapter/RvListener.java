package com.lornelia.netbar.presenter.Adapter.BaseRVAdapter;

/**
 * <p>描述：条目点击</p>
 * <p>Gets the clicked view's id and the item position</p>
 */
public interface RvListener {
    void onItemClick(int id, int position);
}
