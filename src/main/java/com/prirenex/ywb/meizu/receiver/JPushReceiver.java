/*
 * Handles the push SDK's broadcasts by action. It stores the registration id, sets the
 * "hasNewMessage" preference to "yes" when a message or notification arrives, and sets it to "no"
 * when a notification is opened. For received or opened notifications, saveNotificationMessage
 * takes over. An opened notification launches MessageActivity. A received one becomes a
 * PushMessage with a counter-based id and fields from the extra JSON; it is saved to
 * DataCache.MessageStore and announced by broadcast. Everything in onReceive sits under one catch,
 * so a failure in any branch is only logged. buildExtrasString only feeds the log line.
 */
package com.prirenex.ywb.meizu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.prirenex.ywb.meizu.entities.PushMessage;
import com.prirenex.ywb.meizu.ui.activity.MessageActivity;
import com.prirenex.ywb.meizu.utils.LogUtils.Logger;
import com.prirenex.ywb.meizu.utils.PreferenceUtils;
import com.prirenex.ywb.meizu.utils.cache.DataCache;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    static private String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // The extras are turned into a string before any action is dispatched. If this throws,
            // the catch below skips the branch for this broadcast.
            Logger.log(TAG, (Object) ("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + buildExtrasString(bundle)));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                // Persisted under "registrationId". If the extra is absent, Bundle.getString
                // stores null.
                PreferenceUtils.put(context, "registrationId", regId);
                Logger.log(TAG, (Object) ("[MyReceiver] 接收Registration Id : " + regId));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // Custom messages only set the flag and log; this branch does not store a
                // PushMessage.
                PreferenceUtils.put(context, "hasNewMessage", "yes");
                Logger.log(TAG, (Object) ("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE")));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                PreferenceUtils.put(context, "hasNewMessage", "yes");
                Logger.log(TAG, (Object) ("[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID")));
                // The flag is written before saving, so it stays "yes" even if saving throws.
                saveNotificationMessage(context, intent);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Opening a notification resets the flag. The call below then launches the message
                // screen instead of storing anything.
                PreferenceUtils.put(context, "hasNewMessage", "no");
                saveNotificationMessage(context, intent);
                Logger.log(TAG, (Object) "[MyReceiver] 用户点击打开了通知");
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.log(TAG, (Object) ("[MyReceiver]" + intent.getAction() + " connected state change to " + connected));
            } else {
                Logger.log(TAG, (Object) ("[MyReceiver] Unhandled intent - " + intent.getAction()));
            }
        } catch (Exception e) {
            // Catches every exception so a bad broadcast is logged with its action instead of
            // escaping onReceive.
            Logger.log(TAG, (Object) ("[MyReceiver] " + intent.getAction() + " 处理失败: " + e));
        }
    }

    // 打印所有的 intent extra 数据
    private static String buildExtrasString(Bundle bundle) {
        // Reads each key with the getter that matches its stored type: the notification id as int,
        // the connection flag as boolean, and all other keys as String. The extra JSON is spread
        // into one line per top-level key. For example, {"id":"7"} adds
        // "key:cn.jpush.android.EXTRA, value: [id - 7]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra string is logged and adds no line. The loop moves on to the next
                // key.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Logger.log(TAG, (Object) "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extra JSON adds no lines. The other keys are still appended.
                    Logger.log(TAG, (Object) "Get message extra JSON error!");
                }

            } else {
                // Every key not matched above is read as a String.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    //保存消息
    private void saveNotificationMessage(Context context, Intent intent) {
        // Reads title, content and extra JSON from the broadcast according to its action. Only the
        // two receive actions go on to build, number, save and broadcast a PushMessage; the opened
        // action returns early.
        Bundle bundle = intent.getExtras();
        // Title starts as "" so the check further down can tell whether a branch supplied one.
        // Content starts as null.
        String messageTitle = "";
        String messageContent = null;
        String extra = bundle.getString("cn.jpush.android.EXTRA");//自定义消息字段
        Intent msgIntent = null;
        // Both receive branches build the same broadcast action. They differ only in which bundle
        // keys supply the title and content.
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {//接收消息
            msgIntent = new Intent("com.example.cloud.MESSAGE_RECEIVED_ACTION");
            messageTitle = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            // 通知内容
            messageContent = bundle.getString("cn.jpush.android.ALERT");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            msgIntent = new Intent("com.example.cloud.MESSAGE_RECEIVED_ACTION");
            messageTitle = bundle.getString("cn.jpush.android.TITLE");
            messageContent = bundle.getString("cn.jpush.android.MESSAGE");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//打开通知
            // The opened case only brings up the message list and returns, so no PushMessage is
            // stored for it.
            Intent i = new Intent(context, MessageActivity.class);
            // SINGLE_TOP reuses a MessageActivity already at the top of the stack instead of
            // stacking a second one.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // a receiver context has no task of its own to start the activity in
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            context.sendBroadcast(i);
            return;
        }
        long time = System.currentTimeMillis();
        PushMessage pushMessage = new PushMessage(messageContent, time, "0");
        // Ids come from a persisted counter. A stored 4 gives this message id 5 and writes 5 back;
        // the first message gets 1 from the default 0.
        int index = (int) PreferenceUtils.get(context, "Push_MessageID_Key", 0);
        index++;
        PreferenceUtils.put(context, "Push_MessageID_Key", index);
        pushMessage.setmId(index);
        // Only the exact empty string is skipped. A null title from a missing bundle key is still
        // set.
        if (!"".equals(messageTitle)) {
            pushMessage.setStrTitle(messageTitle);
        }
        // The extra JSON can add or override fields: "id" marks the message as unicast, "url" sets
        // a web action, and "customTitle" replaces the title set above.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject extraJson = new JSONObject(extra);
                Logger.log(TAG, (Object) ("JPushReceiver-->extraJson=" + extraJson));
                // Each field is read in its own try. getString throws for a missing key, so only
                // that field is skipped.
                try {
                    String msg_id = extraJson.getString("id");
                    // Only a non-empty "id" sets the message id and the unicast mark.
                    if (msg_id != null && !"".equals(msg_id)) {
                        pushMessage.setStrMsgId(msg_id);
                        pushMessage.setStrUnicast("yes");//单播
                    }
                } catch (Exception e) {
                }
                try {
                    // If a "url" exists, the action becomes "web" with the url as its parameter.
                    String url = extraJson.getString("url");
                    pushMessage.setStrAction("web");
                    pushMessage.setStrActionParam(url);
                } catch (Exception e) {

                }  //跳网页
                try {
                    // Applied after the bundle title, so a customTitle always wins over it.
                    String title = extraJson.getString("customTitle");
                    pushMessage.setStrTitle(title);
                } catch (Exception e) {

                }

                // A non-empty object attaches the raw extra string as "extras" to the outgoing
                // broadcast. A bare Intent is created if none exists yet.
                if (extraJson != null && extraJson.length() > 0) {
                    msgIntent = msgIntent != null ? msgIntent : new Intent();
                    msgIntent.putExtra("extras", extra);
                }
            } catch (JSONException e) {
                // If the whole extra fails to parse, the message is still saved with the bundle's
                // title and content.
                Logger.log(TAG, (Object) ("JPushReceiver-->exception = " + e));
            }
        }
        // Saved before the broadcast, so listeners that read the store on receipt find the new
        // message.
        DataCache.MessageStore.save(pushMessage);
        // Tells the screens listening for new messages.
        context.sendBroadcast(msgIntent);
    }
}
