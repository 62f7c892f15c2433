package com.dortafen.ourphoto;

import android.app.Application;

import com.alibaba.sdk.android.push.PushService;
import com.blankj.utilcode.util.SPUtils;

/**
 * The application: registers this install with the push service and stores its id under
 * "push.token", which sign-in and log-out send to the server.
 */
public class OurPhotoApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SPUtils.getInstance().put("push.token", PushService.register(this));
    }
}
