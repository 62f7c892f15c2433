/*
 * Runtime permission checks. The storage and phone-state wrappers turn any Throwable into false,
 * so they never throw to the caller.
 */
package com.ta.clock.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ta.clock.util.AppInfoUtils;

public class PermissionUtils {

    public static boolean hasStoragePermission(Context context) {
        try {
            return checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        // A null context counts as not granted.
        if (context == null) {
            return false;
        }

        boolean hasPermission = false;
        int targetSdkVersion = AppInfoUtils.getTargetSdkVersion(context);
        // Context.checkSelfPermission is used only when both the device and the app's target SDK
        // are 23 or higher. Every other combination goes through SelfPermissionChecker.
        if (Build.VERSION.SDK_INT >= 23) {
            if (targetSdkVersion >= 23) {
                hasPermission = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                hasPermission = SelfPermissionChecker.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        } else {
            hasPermission = SelfPermissionChecker.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return hasPermission;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        try {
            // Same guard as the storage check, applied to READ_PHONE_STATE.
            return checkPermission(context,"android.permission.READ_PHONE_STATE");
        } catch (Throwable e) {
            return false;
        }
    }


}
