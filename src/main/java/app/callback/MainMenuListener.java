/*
 * Opens a media picker from the main screen's menu after a runtime-permission request. For the
 * clicked position, onItemClick picks the permission groups, a rationale handler and a
 * FullCallback. It then registers that callback and starts the request in one place at its end. On
 * grant, the callback configures a picker on the held activity and starts it for a result. On
 * denial, the activity's permission dialog opens only when some permission is denied for good.
 */
package app.callback;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;

import app.photo.GlideImageLoader;
import app.widget.ItemClickListener;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.MainActivity;

import h.n.c.h_2;

import java.util.List;

import com.blankj.utilcode.util.PermissionUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

/**
 * Menu for MainActivity: position 0 asks for camera and storage and opens an image picker (up to 9,
 * with capture). Position 1 asks for storage and opens a one-video picker. Other positions are
 * ignored.
 */
public final class MainMenuListener implements ItemClickListener {
    /**
     * Used to start the pickers and to reach resources and the permission dialog.
     */
    public final MainActivity activity;

    @Override
    public final void onItemClick(LinearLayout linearLayout, View view, int itemPosition) {
        PermissionUtils request;
        PermissionUtils.FullCallback callback;
        // Both position checks come first, so a position other than 0 or 1 returns before any
        // request is built.
        if (itemPosition != 0) {
            if (itemPosition != 1) {
                return;
            }

            String[] strArr = {"STORAGE"};
            request = PermissionUtils.permission(strArr);
            // SECONDARY answers the rationale by asking again, as PRIMARY does for position 0.
            request.rationale(MainPermissionCallback.SECONDARY);
            callback = new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> list) {
                    String str = "permissionsGranted";
                    if (list == null) {
                        h_2.f(str);
                        throw null;
                    }
                    MainActivity appCompatActivity = MainMenuListener.this.activity;
                    // Picks a video under request code 5, while the other branch picks images under
                    // code 4, so the two results reach the activity under different codes.
                    SelectionCreator picker = Matisse.from(appCompatActivity).choose(MimeType.ofVideo(), false);
                    // Limits the grid to videos and numbers the picks; with a limit of 1, at most
                    // one video comes back.
                    picker.showSingleMediaType(true);
                    picker.countable(true);
                    picker.maxSelectable(1);
                    // Column size comes from the dp_120 dimension in pixels, so it scales with
                    // screen density.
                    int dimensionPixelSize = MainMenuListener.this.activity.getResources().getDimensionPixelSize(R.dimen.dp_120);
                    picker.gridExpectedSize(dimensionPixelSize);
                    picker.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    GlideImageLoader imageLoader = new GlideImageLoader();
                    picker.imageEngine(imageLoader);
                    picker.forResult(5, "mainactivity");
                }

                @Override
                public void onDenied(List<String> list, List<String> list2) {
                    // The first list holds permissions denied for good, the second plain denials;
                    // a plain denial alone opens nothing.
                    if (list == null) {
                        h_2.f("permissionsDeniedForever");
                        throw null;
                    } else if (list2 == null) {
                        h_2.f("permissionsDenied");
                        throw null;
                    } else if (!list.isEmpty()) {
                        MainMenuListener.this.activity.showPermissionDialog();
                    }
                }
            };
        } else {
            String[] strArr2 = {"CAMERA", "STORAGE"};
            request = PermissionUtils.permission(strArr2);
            request.rationale(MainPermissionCallback.PRIMARY);
            callback = new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> list) {
                    String str = "permissionsGranted";
                    if (list == null) {
                        h_2.f(str);
                        throw null;
                    }
                    MainActivity appCompatActivity = MainMenuListener.this.activity;
                    // Unlike position 1, this picker allows 9 images and capture.
                    SelectionCreator picker = Matisse.from(appCompatActivity).choose(MimeType.ofImage(), false);
                    picker.showSingleMediaType(true);
                    picker.countable(true);
                    picker.maxSelectable(9);
                    picker.capture(true);
                    // Captured photos are saved as public files and shared through the given file
                    // provider authority.
                    picker.captureStrategy(new CaptureStrategy(true, "com.dortafen.ourphoto.fileprovider"));
                    int dimensionPixelSize = MainMenuListener.this.activity.getResources().getDimensionPixelSize(R.dimen.dp_120);
                    picker.gridExpectedSize(dimensionPixelSize);
                    picker.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    GlideImageLoader imageLoader = new GlideImageLoader();
                    picker.imageEngine(imageLoader);
                    picker.forResult(4, "mainactivity");
                }

                @Override
                public void onDenied(List<String> list, List<String> list2) {
                    // Same rule as the video branch: only a non-empty denied-for-good list opens
                    // the dialog.
                    if (list == null) {
                        h_2.f("permissionsDeniedForever");
                        throw null;
                    } else if (list2 == null) {
                        h_2.f("permissionsDenied");
                        throw null;
                    } else if (!list.isEmpty()) {
                        MainMenuListener.this.activity.showPermissionDialog();
                    }
                }
            };
        }
        // The callback must be set before request() starts the prompt, as it receives the outcome.
        request.callback(callback);
        request.request();
    }

    /**
     * Each click builds a fresh request around this activity.
     */
    public MainMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
