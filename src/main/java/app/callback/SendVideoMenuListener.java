/*
 * Starts one of two ways to get a video for the send screen, each behind a permission request.
 * Position 0 asks for storage and opens a one-video picker. Position 1 asks for storage, camera
 * and microphone and opens the camera screen. Each granted path starts its activity for a result
 * under request code 5, so the result handling cannot tell them apart by code alone. A denial
 * opens the activity's permission dialog only when some permission is denied for good.
 */
package app.callback;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.LinearLayout;

import app.photo.GlideImageLoader;
import app.widget.ItemClickListener;

import com.cjt2325.cameralibrary.example.CameraActivity;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.SendVideoActivity;

import h.n.c.h_2;

import java.util.List;

import com.blankj.utilcode.util.PermissionUtils;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;

public final class SendVideoMenuListener implements ItemClickListener {
    public final SendVideoActivity activity;

    @Override
    public final void onItemClick(LinearLayout linearLayout, View view, int itemPosition) {
        // Set by whichever branch runs, then used together at the end.
        PermissionUtils request;
        PermissionUtils.FullCallback callback;
        if (itemPosition != 0) {
            // Positions other than 0 and 1 return before any request is built.
            if (itemPosition != 1) {
                return;
            }

            String[] strArr = {"STORAGE", "CAMERA", "MICROPHONE"};
            request = PermissionUtils.permission(strArr);
            // SECONDARY answers the rationale by asking again, like PRIMARY on the picker branch.
            request.rationale(SendVideoPermissionCallback.SECONDARY);
            callback = new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> list) {
                    if (list == null) {
                        h_2.f("permissionsGranted");
                        throw null;
                    }
                    Intent intent = new Intent(SendVideoMenuListener.this.activity, CameraActivity.class);
                    // Launched as a plain activity for a result, with no extras on the intent.
                    SendVideoMenuListener.this.activity.startActivityForResult(intent, 5);
                }

                @Override
                public void onDenied(List<String> list, List<String> list2) {
                    if (list == null) {
                        h_2.f("permissionsDeniedForever");
                        throw null;
                    } else if (list2 == null) {
                        h_2.f("permissionsDenied");
                        throw null;
                    } else if (!list.isEmpty()) {
                        SendVideoMenuListener.this.activity.showPermissionDialog();
                    }
                }
            };
        } else {
            String[] strArr2 = {"STORAGE"};
            request = PermissionUtils.permission(strArr2);
            request.rationale(SendVideoPermissionCallback.PRIMARY);
            callback = new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> list) {
                    if (list == null) {
                        h_2.f("permissionsGranted");
                        throw null;
                    }
                    SendVideoActivity appCompatActivity = SendVideoMenuListener.this.activity;
                    SelectionCreator picker = Matisse.from(appCompatActivity).choose(MimeType.ofVideo(), true);
                    picker.showSingleMediaType(true);
                    picker.countable(true);
                    // With a limit of 1, the picker returns at most one video.
                    picker.maxSelectable(1);
                    // Column size comes from the dp_120 dimension in pixels, as in
                    // MainMenuListener.
                    int dimensionPixelSize = SendVideoMenuListener.this.activity.getResources().getDimensionPixelSize(R.dimen.dp_120);
                    picker.gridExpectedSize(dimensionPixelSize);
                    picker.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    GlideImageLoader imageLoader = new GlideImageLoader();
                    picker.imageEngine(imageLoader);
                    // Tagged "video" here, while MainMenuListener tags its pickers "mainactivity".
                    picker.forResult(5, "video");
                }

                @Override
                public void onDenied(List<String> list, List<String> list2) {
                    if (list == null) {
                        h_2.f("permissionsDeniedForever");
                        throw null;
                    } else if (list2 == null) {
                        h_2.f("permissionsDenied");
                        throw null;
                    } else if (!list.isEmpty()) {
                        SendVideoMenuListener.this.activity.showPermissionDialog();
                    }
                }
            };
        }
        // Both branches only set up the request and its callback; it is started here, in one place.
        request.callback(callback);
        request.request();
    }

    public SendVideoMenuListener(SendVideoActivity sendVideoActivity) {
        this.activity = sendVideoActivity;
    }
}
