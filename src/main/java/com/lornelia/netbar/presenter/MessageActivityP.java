package com.lornelia.netbar.presenter;

import com.lornelia.netbar.base.Contract;
import com.lornelia.netbar.base.presenter.BasePresenter;
import com.lornelia.netbar.entities.PushMessage;
import com.lornelia.netbar.utils.cache.ACache;

import java.util.List;

/**
 * 消息列表
 * The push messages JPushReceiver stored in ACache.
 */
public class MessageActivityP extends BasePresenter<Contract.IMessageActivityPV> implements Contract.IMessageActivityP {

    @Override
    public void loadMessage() {
        List<PushMessage> messages = ACache.Message.getMessages();
        // With none the screen keeps its no-message text.
        if (!messages.isEmpty()) {
            getView().showMessage(messages);
        }
    }
}
