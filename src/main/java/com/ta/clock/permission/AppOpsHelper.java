package com.ta.clock.permission;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * App-op checks for API 23 and later.
 */
public final class AppOpsHelper {
    private AppOpsHelper() {
    }

    /**
     * The op's mode (AppOpsManager.MODE_*) for this app's uid and the given package.
     */
    public static int checkOp(Context context, String op, String packageName) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return manager.checkOpNoThrow(op, context.getApplicationInfo().uid, packageName);
    }

    /**
     * The app-op that guards a permission, or null if there is none.
     */
    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }
}
