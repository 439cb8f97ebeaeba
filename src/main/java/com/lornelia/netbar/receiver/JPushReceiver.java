/*
 * Handles broadcasts from the push SDK. It stores the registration id and keeps a "hasNewMessage"
 * flag in preferences. For notifications, it turns the extras into a PushMessage that it caches
 * and rebroadcasts, or it opens MessageActivity when the user taps the notification. onReceive
 * chooses the path by the intent action, processCustomMessage builds and stores the message, and
 * printBundle only formats the extras for the debug log. Three preference keys hold shared state:
 * "registrationId", "hasNewMessage" and the running counter "Push_MessageID_Key".
 */
package com.lornelia.netbar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lornelia.netbar.entities.PushMessage;
import com.lornelia.netbar.ui.activity.MessageActivity;
import com.lornelia.netbar.utils.SPUtils;
import com.lornelia.netbar.utils.cache.ACache;
import com.lornelia.netbar.utils.log.MLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

    private static String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            MLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                // Persists the id under "registrationId". Each new registration broadcast
                // overwrites the previous value.
                SPUtils.put(context, "registrationId", regId);
                MLog.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else {
                if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                    // Marks unread messages. The flag is set back to "no" only when a notification
                    // is opened.
                    SPUtils.put(context, "hasNewMessage", "yes");
                    MLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                    SPUtils.put(context, "hasNewMessage", "yes");
                    MLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                    // Received notifications are turned into a cached PushMessage and rebroadcast.
                    processCustomMessage(context, intent);
                } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                    SPUtils.put(context, "hasNewMessage", "no");
                    // For an opened notification, processCustomMessage launches MessageActivity
                    // and returns before anything is cached.
                    processCustomMessage(context, intent);
                    MLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
                } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                    // Defaults to false when the extra is absent.
                    boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                    MLog.d(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                } else {
                    MLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
                }
            }
        } catch (Exception e) {
            MLog.e(TAG, "[MyReceiver] " + intent.getAction() + " 处理失败: " + e);
        }
    }

    /**
     * 本方法用于从通知栏消息中提取出一些需要的数据内容
     */
    private void processCustomMessage(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String customJson = bundle.getString("cn.jpush.android.EXTRA");
        String title = "";

        // Stays null unless one of the three actions below matches.
        Intent jpushIntent = null;
        String content = null;

        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            jpushIntent = new Intent("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION");
            title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            content = bundle.getString("cn.jpush.android.ALERT");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            jpushIntent = new Intent("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION");
            title = bundle.getString("cn.jpush.android.TITLE");
            content = bundle.getString("cn.jpush.android.MESSAGE");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            // Tapping a notification ends here. The activity starts and the same intent is
            // broadcast, but no PushMessage is built or counted.
            jpushIntent = new Intent(context, MessageActivity.class);
            jpushIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A receiver context has no task of its own.
            jpushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(jpushIntent);
            context.sendBroadcast(jpushIntent);
            return;
        }

        long receivedTime = System.currentTimeMillis();

        PushMessage message = new PushMessage(content, receivedTime, "0");


        // The counter is read (0 if unset), incremented and written back. The first message gets
        // id 1, the next 2, and so on. This keeps ids distinct across receives.
        int msgId = (int) SPUtils.get(context, "Push_MessageID_Key", 0) + 1;
        SPUtils.put(context, "Push_MessageID_Key", msgId);
        message.setmId(msgId);

        // Only a non-empty title from the bundle replaces the message's title. The extras'
        // "customTitle" below can still override it.
        if (!"".equals(title)) {
            message.setStrTitle(title);
        }

        if (!TextUtils.isEmpty(customJson)) {
            // 扩展数据
            try {
                JSONObject extraJson = new JSONObject(customJson);
                MLog.d(TAG, "JPushReceiver-->extraJson=" + extraJson);
                if (null != extraJson && extraJson.length() > 0) {
                    String pushMsgId = "";
                    // Each key is read in its own try because getString throws when a key is
                    // missing. A missing "id" therefore does not stop "url" or "customTitle" from
                    // being read.
                    try {
                        pushMsgId = extraJson.getString("id");
                        // A non-empty "id" both sets the message id and marks the message as a
                        // single push with "yes".
                        if (null != pushMsgId && !"".equals(pushMsgId)) {
                            message.setStrMsgId(pushMsgId);
                            // 标记推送是否为单推
                            message.setStrUnicast("yes");
                        }
                    } catch (Exception e) {
                    }

                    String h5Url = "";
                    try {
                        // If the extras have a "url" key, the message's action becomes "web" and
                        // the url becomes its parameter.
                        h5Url = extraJson.getString("url");
                        message.setStrAction("web");
                        message.setStrActionParam(h5Url);
                    } catch (Exception e) {
                    }

                    try {
                        // 推送标题设置
                        title = extraJson.getString("customTitle");

                        message.setStrTitle(title);
                    } catch (Exception e) {
                    }

                    if ((extraJson.length() > 0)) {
                        // Covers an action with no intent chosen above, so the extras still have
                        // somewhere to go.
                        if (jpushIntent == null) {
                            jpushIntent = new Intent();
                        }
                        // The raw JSON string is attached, not the parsed object.
                        jpushIntent.putExtra("extras", customJson);
                    }
                }
            } catch (JSONException e) {

                // Malformed extras are only logged. The message is still cached and broadcast
                // without the extra fields.
                MLog.d(TAG, "JPushReceiver-->exception = " + e);

            }
        }

        // Caching happens before the broadcast, so receivers of the broadcast can already find the
        // message.
        ACache.Message.putMessage(message);
        // Tells the Mine tab that a new message arrived (its message dot).
        context.sendBroadcast(jpushIntent);
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra. Each known key is read with its own
        // type, because reading it as a string would not give its value.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA string is skipped instead of being parsed.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    MLog.d(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each JSON key gets its own line. For example, {"url":"x"} gives
                        // "key:cn.jpush.android.EXTRA, value: [url - x]".
                        sb.append(
                                "\nkey:"
                                        + key
                                        + ", value: ["
                                        + myKey
                                        + " - "
                                        + json.optString(myKey)
                                        + "]");
                    }
                } catch (JSONException e) {
                    MLog.d(TAG, "Get message extra JSON error!");
                }
            } else {
                // All other keys are read as strings.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
