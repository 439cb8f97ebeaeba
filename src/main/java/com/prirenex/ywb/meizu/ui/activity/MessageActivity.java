/*
 * Lists push messages: initView asks the presenter to load them, the presenter passes them back
 * through showMessages, and tapping a message whose action is web opens its parameter as a URL
 * page titled with the message title.
 */
package com.prirenex.ywb.meizu.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.prirenex.ywb.meizu.R;
import com.prirenex.ywb.meizu.base.ViewContract;
import com.prirenex.ywb.meizu.base.activity.BaseActivity;
import com.prirenex.ywb.meizu.entities.PushMessage;
import com.prirenex.ywb.meizu.presenter.MessagePresenter;
import com.prirenex.ywb.meizu.presenter.adapter.MessageAdapter;
import com.prirenex.ywb.meizu.widget.view.recycler.BaseRecyclerAdapter;

import java.util.List;

/**
 * 消息
 */
public class MessageActivity extends BaseActivity<MessagePresenter> implements
    ViewContract.MessageView, BaseRecyclerAdapter.OnItemClickListener {

  @BindView(R.id.messagesAct_listView)
  RecyclerView mMessageList;
  @BindView(R.id.messagesAct_noMsgView)
  TextView mNoMessageTv;

  private MessageAdapter adapter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_message;
  }

  @Override protected void initView() {
    presenter.loadMessages();
  }

  @Override
  public void showMessages(List<PushMessage> messages) {
    // Receiving a list hides the empty-message text; each call builds a fresh adapter rather than
    // updating the old one.
    mNoMessageTv.setVisibility(View.GONE);
    adapter = new MessageAdapter(mMessageList);
    adapter.setData(messages);
    adapter.setItemClickEnabled(true);
    adapter.setOnItemClickListener(this);
    mMessageList.setAdapter(adapter);
  }

  @Override
  public void onItemClick(RecyclerView parent, View v, int pos) {
    // Positions outside the adapter's current data are ignored before any lookup.
    if (pos < 0 || pos >= adapter.getData().size()) {
      return;
    }
    PushMessage message = adapter.getData().get(pos);
    // Putting the constant first means a null action is simply not matched; actions other than web
    // do nothing.
    if ("web".equals(message.getStrAction())) {
      DLPcApi.toUrlPage(this, message.getStrTitle(), message.getStrActionParam(), false);
    }
  }
}
