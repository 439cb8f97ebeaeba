/*
 * Adapter for the message list that fills one fixed layout per PushMessage.
 */
package com.lornelia.netbar.presenter.Adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lornelia.netbar.R;
import com.lornelia.netbar.entities.PushMessage;
import com.lornelia.netbar.widget.view.adapter.RecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 消息列表
 * Title, text and the time each push message arrived.
 */
public class MessageAdapter extends RecyclerAdapter<PushMessage> {

    public MessageAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.screen_item_message;
    }

    /**
     * getStrTime is read as epoch milliseconds and formatted as year-month-day with 24-hour time,
     * in the device's default zone and locale; a new formatter is built for each bind.
     */
    @Override
    protected void bindData(ViewHolder holder, PushMessage item, int position) {
        ((TextView) holder.getView(R.id.screen_message_title)).setText(item.getStrTitle());
        ((TextView) holder.getView(R.id.screen_message_content)).setText(item.getStrContent());
        ((TextView) holder.getView(R.id.screen_message_time)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getStrTime())));
    }
}
