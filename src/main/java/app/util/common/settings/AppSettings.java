package app.util.common.settings;

import com.blankj.utilcode.util.AppUtils;

/**
 * Opens the system's settings page of this app (where denied permissions can be granted).
 */
public final class AppSettings {
    private AppSettings() {
    }

    public static void openSettings() {
        AppUtils.launchAppDetailsSettings();
    }
}
