/* Stand-in for the Aliyun push SDK's registration (not served by any registry): only the members this app calls. */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** Registers this install for pushes: its push id is a random UUID made once and kept. */
public final class PushService {
    private PushService() {
    }

    public static synchronized String register(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("alibaba_push_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
