/*
 * Binds test-server entries into list rows. Each row shows the server's title, its measured delay
 * with a quality icon, and a queue state taken from the sum of the item's two queue counts. Delay
 * quality uses two limits set through setDelayThresholds; while either limit is still zero, rows
 * hide the delay icon and sortByDelay returns its input untouched. selectServer and updateDelay
 * change the adapter's own items in place and then call notifyDataSetChanged, so bindItem redraws
 * the rows from the changed flags and delays. Each row container is tagged with its item and given
 * the listener passed at construction.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.testserver;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.sunmoonlib.util.DebugLogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.ListBaseAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TestServerAdapter extends ListBaseAdapter<TestServerInfo> {
    /**
     * 无数据
     */
    private final int stateNoData = 0;
    /**
     * 流畅
     */
    private final int stateFluent = 1;
    /**
     * 拥挤排队
     */
    private final int stateCrowd = 2;
    /**
     * 繁忙排队
     */
    private final int stateBusy = 3;

    /**
     * Inclusive upper delay limit for the good tier, compared against the parsed delay string that
     * bindItem shows with "ms". Zero, the default, turns off tiering in both sortByDelay and
     * bindItem.
     */
    private int goodDelayMax;
    /**
     * Inclusive upper limit for the normal tier; delays above it are poor. With limits 50 and 100,
     * a delay of 50 is good, 80 is normal and 120 is poor.
     */
    private int normalDelayMax;
    private String freeTryText;
    private String memberText;
    /**
     * Click listener that bindItem attaches to each row's container.
     */
    private ListBaseAdapter.OnViewClickListener listener;

    public TestServerAdapter(Context context, ListBaseAdapter.OnViewClickListener listener) {
        super(context, R.layout.dl_view_testserver_item);
        this.listener = listener;
        freeTryText = getString(R.string.dl_freeTry) + "    ";
        memberText = getString(R.string.dl_member) + "    ";
    }

    /**
     * 设置颜色区分
     */
    private void setStateTextColor(TextView text, int state, boolean check) {
        // A selected row's state label is white whatever its state. Otherwise the color follows
        // the state, and a value outside the four constants leaves the color unchanged.
        if (check) {
            text.setTextColor(getContext().getResources().getColor(R.color.white));
        } else if (state == stateFluent) {
            text.setTextColor(getContext().getResources().getColor(R.color.dl_testserver_fluent));
        } else if (state == stateCrowd) {
            text.setTextColor(getContext().getResources().getColor(R.color.dl_testserver_crowd));
        } else if (state == stateBusy) {
            text.setTextColor(getContext().getResources().getColor(R.color.dl_testserver_busy));
        } else if (state == stateNoData) {
            text.setTextColor(getContext().getResources().getColor(R.color.dl_testserver_nodata));
        }
    }

    private void setItemTextColor(ListBaseAdapter.ItemHolder holder, int id) {
        holder.getTextView(R.id.testserver_item_serverName).setTextColor(getContext().getResources().getColor(id));
        holder.getTextView(R.id.testserver_item_delay).setTextColor(getContext().getResources().getColor(id));
    }

    /**
     * 根据排队人数获取排队状态
     */
    private int queueToState(int queue) {
        // Boundaries: 5 or fewer waiting is fluent, 6 to 30 is crowded and above 30 is busy.
        // Negative sums also count as fluent.
        if (queue <= 5) {//流畅，无排队
            return stateFluent;
        } else if (queue > 5 && queue <= 30) {//拥挤，排队人数 5-30人
            return stateCrowd;
        } else {//繁忙，排队人数超过30人
            return stateBusy;
        }
    }

    /**
     * Resets the default flag on every item so that selectServer can then mark at most one.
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
        // Null or empty input yields a new empty list rather than null.
        if (data == null || data.size() == 0) {
            return new ArrayList<>();
        }
        // Tiering needs both limits. Otherwise the same list instance comes back unsorted, with
        // any null entries still in it.
        if (goodDelayMax != 0 && normalDelayMax != 0) {
            List<TestServerInfo> sortData = new ArrayList();
            List<TestServerInfo> goodDelay = new ArrayList();
            List<TestServerInfo> normalDelay = new ArrayList<>();
            List<TestServerInfo> poorDelay = new ArrayList<>();
            List<TestServerInfo> noData = new ArrayList<>();
            // Items are split into good, normal, poor and no-delay buckets, and null entries are
            // dropped. A non-numeric delay makes parseInt throw NumberFormatException out of this
            // method.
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
                            if(delay <= normalDelayMax){
                                //一般
                                normalDelay.add(bean);
                            }else {
                                //较差
                                poorDelay.add(bean);
                            }
                        }
                    }
                }
            }
            // Each bucket is sorted by TestServerInfo's own Comparable ordering and appended in
            // tier order. Items without a delay therefore always end up last, whatever their
            // natural ordering.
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
     * Only stores the limits. Rows already bound and lists already sorted keep their old tiers
     * until the next bind or sortByDelay call.
     */
    public void setDelayThresholds(int goodDelayMax, int normalDelayMax) {
        this.goodDelayMax = goodDelayMax;
        this.normalDelayMax = normalDelayMax;
        DebugLogUtil.log("sam", "delay:" + goodDelayMax + "," + normalDelayMax);
    }

    @Override
    public void bindItem(ListBaseAdapter.ItemHolder holder, TestServerInfo bindData, int bindPosition) {
        View linearLayout = holder.getView(R.id.testserver_item_ll);
        TextView serverName = holder.getTextView(R.id.testserver_item_serverName);
        serverName.setText(bindData.getTitle());

        ImageView delayIcon = holder.getImageView(R.id.testserver_item_delayImg);
        TextView state = holder.getTextView(R.id.testserver_item_state);
        ImageView stateIcon = holder.getImageView(R.id.testserver_item_state_icon);
        // Starts as stateNoData and stays there if either queue count is null or not a number,
        // because the exception is swallowed. Example: counts "3" and "4" sum to 7, which
        // queueToState maps to crowded.
        int freeState = 0;
        try {
            int totalQueue = Integer.valueOf(bindData.getExpqueue_num()) + Integer.valueOf(bindData.getFeequeue_num());
            freeState = queueToState(totalQueue);
        } catch (Exception e) {

        }
        // An empty delay overrides the queue state with no data. Such a row shows "-" and the
        // no-data label whatever its queue counts are.
        if (TextUtils.isEmpty(bindData.getDelay())) {
            //延迟为空
            delayIcon.setVisibility(View.GONE);
            holder.getTextView(R.id.testserver_item_delay).setText("-");
            freeState = stateNoData;
        } else {
            int delay = Integer.parseInt(bindData.getDelay());
            // The delay text is shown even when the limits are unset; only the icon depends on
            // them.
            if (goodDelayMax != 0 && normalDelayMax != 0) {
                delayIcon.setVisibility(View.VISIBLE);
                if (delay <= goodDelayMax) {
                    //良好
                    delayIcon.setImageResource(R.mipmap.dl_netdelay_good);
                }else{
                    if (delay <= normalDelayMax) {
                        //一般
                        delayIcon.setImageResource(R.mipmap.dl_netdelay_normal);
                    }else {
                        //较差
                        delayIcon.setImageResource(R.mipmap.dl_netdelay_bad);
                    }
                }
            }else {
                delayIcon.setVisibility(View.GONE);
            }
            holder.getTextView(R.id.testserver_item_delay).setText(delay + "ms");
        }

        // The three queue states share the px25 text size and differ in label, background selector
        // and icon. The no-data state uses the smaller px20 size.
        if (freeState == stateFluent) {
            //流畅 无排队
            state.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.px25));
            state.setText(getString(R.string.dl_test_net_fluent));
            state.setBackgroundResource(R.drawable.dl_selector_testserver_fluent);
            stateIcon.setBackgroundResource(R.mipmap.dl_testservice_fluent_icon);
        } else if (freeState == stateCrowd) {
            //拥挤排队- 5-30人
            state.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.px25));
            state.setText(getString(R.string.dl_test_net_crowed));
            state.setBackgroundResource(R.drawable.dl_selector_testserver_crowed);
            stateIcon.setBackgroundResource(R.mipmap.dl_testservice_crowed_icon);
        } else if (freeState == stateBusy) {
            //繁忙排队- >30人
            state.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.px25));
            state.setText(getString(R.string.dl_test_net_busy));
            state.setBackgroundResource(R.drawable.dl_selector_testserver_busy);
            stateIcon.setBackgroundResource(R.mipmap.dl_testservice_busy_icon);
        } else if (freeState == stateNoData) {
            state.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.px20));
            state.setText(getString(R.string.dl_test_net_nodata));
            state.setBackgroundResource(R.drawable.dl_selector_testserver_nodata);
            stateIcon.setBackgroundResource(R.mipmap.dl_testservice_nodata_icon);
        }

        // Each branch sets the background, the text colors and the selected state, so a row's look
        // depends only on this item's is_default flag.
        if (bindData.is_default()) {
            linearLayout.setBackgroundResource(R.drawable.dl_shape_testnet_idc_selected);
            setItemTextColor(holder, R.color.white);
            state.setSelected(true);
            setStateTextColor(state, freeState, true);
        } else {
            linearLayout.setBackgroundResource(R.drawable.dl_select_round_whitetogray_bg);
            setItemTextColor(holder, R.color.black);
            state.setSelected(false);
            setStateTextColor(state, freeState, false);
        }
        // The bound item is stored under dl_tag_second on the same container that receives the
        // click listener, so a click handler can read it back from the clicked view.
        holder.getView(R.id.testserver_item_ll).setTag(R.id.dl_tag_second, bindData);
        holder.setOnClickListener(R.id.testserver_item_ll, listener);
    }

    /**
     * Only the first item whose non-empty id equals serverId becomes default. If none matches,
     * including when serverId is null, no item is selected after the reset.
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
     * Sets the delay string of the first item with a matching id and rebinds the rows. The list
     * keeps its order, so re-sorting needs a separate sortByDelay call.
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
