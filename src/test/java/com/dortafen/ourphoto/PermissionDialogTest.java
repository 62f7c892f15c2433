/*
 * Checks that permissions denied for good lead to the settings dialog. Tapping the home screen's
 * avatar starts the permission-request screen, and the test builds that screen from the started
 * intent and denies every permission it asked for. After the failure dialog shows, the test
 * registers a handler for the app-details settings intent. It then confirms the dialog and checks
 * that the settings page opened for this package.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.dortafen.ourphoto.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** Job 20: permissions denied for good open the dialog that leads to the app's settings page. */
public class PermissionDialogTest extends AppTestCase {
    @Test
    public void deniedForeverOpensTheDialogToTheAppSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.iv_avatar_main).performClick();
        // The click does not request permissions in place; it starts a separate screen, so that
        // screen's intent is taken from the started-activity queue and built by hand.
        Intent ask = shadowOf(app).getNextStartedActivity();
        UtilsTransActivity asking = Robolectric.buildActivity(UtilsTransActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // A fresh int array holds zeros, so it is filled explicitly with PERMISSION_DENIED to give
        // one denial per requested permission.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // The dialog appears after posted work runs, not inside onRequestPermissionsResult, so the
        // test polls until SignSupport has one.
        waitUntil(() -> SignSupport.dialog() != null);
        MaterialDialog dialog = SignSupport.dialog();
        assertTrue(SignSupport.shows(dialog.getView(), text(R.string.permission_to_apply_failed)));

        // The expected intent carries the package: URI of this application, such as
        // package:com.dortafen.ourphoto.
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "Settings";
        // Robolectric's package manager resolves no intent unless told to, so a settings activity
        // is registered for exactly this action and data.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, info);
        confirm();
        // The earlier permission screen was already taken off the queue, so the next started
        // activity is the one the confirm button opened.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
    }
}
