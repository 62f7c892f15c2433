package com.ta.clock.permission;

import android.content.Context;

import androidx.core.content.PermissionChecker;

/**
 * Permission check that also honours app-ops, for apps that target SDKs below 23.
 */
public final class SelfPermissionChecker {
    private SelfPermissionChecker() {
    }

    /**
     * PermissionChecker.PERMISSION_GRANTED or one of its denied values.
     */
    public static int checkPermission(Context context, String permission) {
        return PermissionChecker.checkSelfPermission(context, permission);
    }
}
