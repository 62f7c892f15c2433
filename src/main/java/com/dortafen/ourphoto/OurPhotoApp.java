package com.dortafen.ourphoto;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.alibaba.sdk.android.push.PushService;
import com.blankj.utilcode.util.SPUtils;

/**
 * The application: registers this install with the push service and stores its id under
 * "push.token", which sign-in and log-out send to the server; creates the "message" channel that
 * the push notifications are posted on.
 */
public class OurPhotoApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.getInstance().put("push.token", PushService.register(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel("message",
                    getString(R.string.messages), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
