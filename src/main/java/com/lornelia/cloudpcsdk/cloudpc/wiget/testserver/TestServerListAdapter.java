/*
 * Binds test-server entries into RecyclerView rows showing the title, a status icon and formatted
 * delay text. It uses a two-level queue state: idle when 5 or fewer are waiting, busy above that.
 * Delay limits set through setDelayThresholds affect only sortByDelay here, because bindItem
 * ignores them. selectServer and updateDelay change the adapter's items in place and call
 * notifyDataSetChanged so the rows are rebound. Rows carry their item as a tag and show selection
 * through the container's selected state.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.testserver;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.RecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestServerListAdapter extends RecyclerBaseAdapter<TestServerInfo> {
    /**
     * 无数据
     */
    private final int stateNoData = 0;
    /**
     * 空闲
     */
    private final int stateIdle = 1;
    /**
     * 排队
     */
    private final int stateBusy = 2;

    private int goodDelayMax;
    private int normalDelayMax;
    /**
     * Used for the no-data string; the other strings come through the base class's getString.
     */
    private Context context;

    public TestServerListAdapter(Context context, RecyclerView recycleView) {
        super(recycleView, R.layout.dl_view_testserver_zswk_item);
        this.context = context;
    }

    /**
     * 根据排队人数获取排队状态
     */
    private int queueToState(int queue) {
        // Any sum of 5 or fewer, negatives included, is idle; 6 and above is busy.
        if (queue <= 5) {//空闲
            return stateIdle;
        } else {//繁忙
            return stateBusy;
        }
    }

    /**
     * Resets every item's default flag before selectServer marks one.
     */
    private void clearDefaultSelection() {
        List<TestServerInfo> list = getData();
        for (TestServerInfo data : list) {
            data.setIs_default(false);
        }
    }

    /**
     * 根据延迟进行排序，
     * 无数据放在最后
     */
    public List<TestServerInfo> sortByDelay(List<TestServerInfo> data) {
        // Null or empty input gives a new empty list. Unless both limits are nonzero, the input
        // list itself is returned unsorted.
        if (data == null || data.size() == 0) {
            return new ArrayList<>();
        }
        if (goodDelayMax != 0 && normalDelayMax != 0) {
            List<TestServerInfo> sortData = new ArrayList();
            List<TestServerInfo> goodDelay = new ArrayList();
            List<TestServerInfo> normalDelay = new ArrayList<>();
            List<TestServerInfo> poorDelay = new ArrayList<>();
            List<TestServerInfo> noData = new ArrayList<>();
            // Null entries are dropped, and a non-numeric delay makes parseInt throw
            // NumberFormatException out of this method. A delay equal to a limit falls in the
            // lower tier; with limits 50 and 100, a delay of 100 is normal.
            for (TestServerInfo bean : data) {
                if (bean != null) {
                    if (TextUtils.isEmpty(bean.getDelay())) {
                        //延迟为空
                        noData.add(bean);
                    } else {
                        int delay = Integer.parseInt(bean.getDelay());
                        if (delay <= goodDelayMax) {
                            //良好
                            goodDelay.add(bean);
                        } else {
                            if (delay <= normalDelayMax) {
                                //一般
                                normalDelay.add(bean);
                            } else {
                                //较差
                                poorDelay.add(bean);
                            }
                        }
                    }
                }
            }
            // Buckets are sorted by TestServerInfo's Comparable ordering and appended in the order
            // good, normal, poor, then no-delay.
            if (goodDelay.size() > 0) {
                Collections.sort(goodDelay);
                sortData.addAll(goodDelay);
            }
            if (normalDelay.size() > 0) {
                Collections.sort(normalDelay);
                sortData.addAll(normalDelay);
            }
            if (poorDelay.size() > 0) {
                Collections.sort(poorDelay);
                sortData.addAll(poorDelay);
            }
            if (noData.size() > 0) {
                Collections.sort(noData);
                sortData.addAll(noData);
            }
            return sortData;
        }
        return data;
    }

    /**
     * The stored limits change only later sortByDelay results; bindItem here never reads them.
     */
    public void setDelayThresholds(int goodDelayMax, int normalDelayMax) {
        this.goodDelayMax = goodDelayMax;
        this.normalDelayMax = normalDelayMax;
    }

    @Override
    public void bindItem(RecyclerBaseAdapter.RecyclerHolder holder, TestServerInfo bindData, int bindPosition) {
        View itemLayout = holder.getView(R.id.dl_testserver_item_ll);
        ImageView staus = holder.getImageView(R.id.dl_item_testserver_staus);
        TextView serverName = holder.getTextView(R.id.dl_item_testserver_servername);
        TextView delay = holder.getTextView(R.id.dl_item_testserver_delay);
        serverName.setText(bindData.getTitle());
        // Stays at stateNoData when either queue count is null or not a number, since the
        // exception is swallowed. Example: counts "2" and "3" sum to 5, which is idle.
        int freeState = 0;
        try {
            int totalQueue = Integer.valueOf(bindData.getExpqueue_num()) + Integer.valueOf(bindData.getFeequeue_num());
            freeState = queueToState(totalQueue);
        } catch (Exception e) {

        }
        int delayValue = 0;
        // An empty delay forces the no-data state regardless of the queue counts, and the
        // delayValue of 0 is then never displayed.
        if (TextUtils.isEmpty(bindData.getDelay())) {
            delayValue = 0;
            freeState = stateNoData;
        } else {
            delayValue = Integer.parseInt(bindData.getDelay());
        }
        // Idle and busy differ only in their icon. Both fill the dl_testserver_delay format with
        // the integer delay and append "ms".
        if (freeState == stateIdle) {
            //空闲
            staus.setImageResource(R.mipmap.dl_testserver_idle_zswk);
            delay.setText(String.format(getString(R.string.dl_testserver_delay), delayValue) + "ms");
        } else if (freeState == stateBusy) {
            //繁忙
            staus.setImageResource(R.mipmap.dl_testserver_busy_zswk);
            delay.setText(String.format(getString(R.string.dl_testserver_delay), delayValue) + "ms");
        } else if (freeState == stateNoData) {
            staus.setImageResource(R.mipmap.dl_testserver_nodata_zswk);
            delay.setText(context.getString(R.string.dl_testserver_nodata));
        }
        // Selection shows only through the container's selected state.
        if (bindData.is_default()) {
            itemLayout.setSelected(true);
        } else {
            itemLayout.setSelected(false);
        }
        // The item is tagged under dl_tag_second; this adapter sets no click listener itself.
        itemLayout.setTag(R.id.dl_tag_second, bindData);

    }

    /**
     * Only the first item whose non-empty id equals serverId becomes default. With no match, no
     * item stays selected.
     */
    public void selectServer(String serverId) {
        clearDefaultSelection();
        List<TestServerInfo> list = getData();
        for (TestServerInfo data : list) {
            if (data != null && !TextUtils.isEmpty(data.getId()) && data.getId().equals(serverId)) {
                data.setIs_default(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Updates the first matching item's delay string and rebinds the rows. The order is kept, so
     * re-sorting needs a separate sortByDelay call.
     */
    public void updateDelay(String id, String delay) {
        List<TestServerInfo> list = getData();
        for (TestServerInfo data : list) {
            if (data != null && !TextUtils.isEmpty(data.getId()) && data.getId().equals(id)) {
                data.setDelay(delay);
                break;
            }
        }
        notifyDataSetChanged();
    }

}
