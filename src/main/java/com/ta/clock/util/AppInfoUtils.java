/*
 * Gives the running app's target SDK level through one static, never-instantiated helper.
 */
package com.ta.clock.util;

import android.content.Context;

/**
 * Facts about the running app.
 */
public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }
}
