/*
 * Shows a list of push messages. initView() registers the title bar listener and asks the
 * presenter to load messages. The presenter answers through showMessage(), which hides the
 * empty-state text and installs a new adapter holding the list. Tapping a message whose action is
 * "web" opens its action parameter as a page through DLPcApi, with the message title as the page
 * title.
 */
package com.lornelia.netbar.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.cloudpcsdk.cloudpc.api.DLPcApi;
import com.lornelia.netbar.R;
import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.activity.BaseActivity;
import com.lornelia.netbar.entities.PushMessage;
import com.lornelia.netbar.presenter.Adapter.MessageAdapter;
import com.lornelia.netbar.presenter.MessageActivityP;
import com.lornelia.netbar.widget.TitleBar.MyTitleBar;
import com.lornelia.netbar.widget.view.adapter.RecyclerAdapter;

import java.util.List;

public class MessageActivity extends BaseActivity<MessageActivityP> implements Contract.IMessageActivityPV,
                                                                               RecyclerAdapter.OnItemClickListener {

    @BindView(R.id.title_bar)
    MyTitleBar mTitleBar;
    @BindView(R.id.messagesAct_listView)
    RecyclerView mMessageList;
    @BindView(R.id.messagesAct_noMsgView)
    TextView mNoMessageTv;
    /**
     * Null until showMessage() first runs, and replaced on each later call. onItemClick() reads
     * the current list from it.
     */
    private MessageAdapter messageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        mTitleBar.setOnTitleBarListener(this);
        mPresenter.loadMessage();
    }

    @Override
    public void showMessage(List<PushMessage> list) {
        // The empty-state text is hidden on every call, whatever the list holds.
        mNoMessageTv.setVisibility(View.GONE);
        // A fresh adapter is built per call, so a reload replaces the old data and click listener
        // rather than merging with them.
        messageAdapter = new MessageAdapter(mMessageList);
        messageAdapter.setDatas(list);
        messageAdapter.setUseLinearLayoutManager(true);
        messageAdapter.setOnItemClickListener(this);
        mMessageList.setAdapter(messageAdapter);
    }


    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        if(position<0||position>messageAdapter.getDatas().size()) return;
        PushMessage message = messageAdapter.getDatas().get(position);
        // Putting the constant first keeps a null action from throwing. Any action other than
        // "web" does nothing.
        if("web".equals(message.getStrAction())){
            DLPcApi.toUrlPage(this,message.getStrTitle(),message.getStrActionParam(),false);
        }
    }
}
