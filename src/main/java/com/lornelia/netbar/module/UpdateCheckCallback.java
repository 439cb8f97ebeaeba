/*
 * Receives the reply to the request sent by UpdateManger.checkUpdate. On success it reports to the
 * optional callback, posts an Update event when is_update is non-zero, and, if the owner's show
 * flag is true, asks the owner for an update dialog. On failure it reports false to the callback
 * and shows the exception message as a toast.
 */
package com.lornelia.netbar.module;

import android.text.TextUtils;

import com.lornelia.netbar.entities.MessageEvent;
import com.lornelia.netbar.entities.Update;
import com.lornelia.netbar.network.BaseResponse;
import com.lornelia.netbar.network.DataCallback;
import com.lornelia.netbar.network.exception.ApiException;
import com.lornelia.netbar.utils.log.MLog;
import com.lornelia.netbar.widget.Toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class UpdateCheckCallback extends DataCallback<BaseResponse<Update>>{
    final UpdateManger owner;
    final UpdateManger.UpdateCallback callback;
    UpdateCheckCallback(UpdateManger manger, UpdateManger.UpdateCallback callback){
        this.owner = manger;
        this.callback = callback;
    }
    @Override
    public void onSuccess(BaseResponse<Update> resp) {
        Update update = resp.getData();
        // When the data is null it returns before the callback runs, so the callback gets no
        // onResult call in that case.
        if (update == null) return;
        if (callback != null) callback.onResult(true,update);
        int isUpdate = update.getIs_update();
        String msg = update.getMsg();
        String apkUrl = update.getApk_url();
        if(isUpdate != 0){
            MLog.e("UpdateManger发送事件 "+MessageEvent.EventCode.Update);
            EventBus.getDefault().post(new MessageEvent(MessageEvent.EventCode.Update,update));
        }
        if(!owner.show) return;
        // A value of 1 passes forceUpdate false and 2 passes true; other non-zero values only post
        // the event, and an empty apkUrl shows no dialog.
        if(isUpdate == 1) {
            if(!TextUtils.isEmpty(apkUrl)){
                owner.showUpdateDialog(msg,apkUrl,false);
            }
        } else if(isUpdate == 2){
            if(!TextUtils.isEmpty(apkUrl)){
                owner.showUpdateDialog(msg,apkUrl,true);
            }
        }
    }

    @Override
    public void onFail(ApiException e) {
        if (callback != null) callback.onResult(false,null);
        ToastUtils.show(e.getMessage());
    }
}
