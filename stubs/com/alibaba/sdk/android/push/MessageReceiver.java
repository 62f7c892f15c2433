/* Stand-in for the Aliyun push SDK's MessageReceiver (not served by any registry): only the members this app calls. */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives push broadcasts. ACTION_RECEIVE (extras "title", "content") goes to onMessage;
 * ACTION_NOTIFICATION_OPENED (extras "title", "summary"; every other extra goes into extraMap as a
 * string) goes to onNotification.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            onMessage(context, new CPushMessage(intent.getStringExtra("title"), intent.getStringExtra("content")));
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Map<String, String> extraMap = new HashMap<>();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    if (!key.equals("title") && !key.equals("summary")) {
                        extraMap.put(key, String.valueOf(extras.get(key)));
                    }
                }
            }
            onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"), extraMap);
        }
    }

    public abstract void onMessage(Context context, CPushMessage message);

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);
}
