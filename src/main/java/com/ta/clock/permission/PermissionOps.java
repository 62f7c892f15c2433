/*
 * Picks an app-ops implementation once, when the class loads, based on the running SDK level. API
 * 23 and up delegates to AppOpsHelper, while older devices get fixed answers. The static methods
 * just forward to that choice.
 */
package com.ta.clock.permission;

import android.content.Context;
import android.os.Build;

public final class PermissionOps {
    public static final LegacyOps IMPL = Build.VERSION.SDK_INT >= 23 ? new Api23Ops() : new LegacyOps();

    public static int checkOp(Context context, String op, String packageName) {
        return IMPL.checkOp(context, op, packageName);
    }

    public static String permissionToOp(String permission) {
        return IMPL.permissionToOp(permission);
    }

    public static class LegacyOps {
        private LegacyOps() {
        }

        public int checkOp(Context context, String op, String packageName) {
            // Below API 23 every op check returns the fixed value 1, and no permission maps to an
            // op.
            return 1;
        }

        public String permissionToOp(String permission) {
            return null;
        }
    }

    public static class Api23Ops extends LegacyOps {
        private Api23Ops() {
            super();
        }

        @Override
        public int checkOp(Context context, String op, String packageName) {
            return AppOpsHelper.checkOp(context, op, packageName);
        }

        @Override
        public String permissionToOp(String permission) {
            return AppOpsHelper.permissionToOp(permission);
        }
    }
}
