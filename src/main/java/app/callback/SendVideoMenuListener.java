package app.callback;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import app.photo.GlideImageLoader;
import app.widget.ItemClickListener;

import com.cjt2325.cameralibrary.example.CameraActivity;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.SendVideoActivity;

import h.n.c.h_2;

import java.util.List;

/**
 * Menu for SendVideoActivity: position 0 opens the picker, position 1 opens CameraActivity, and
 * any other position does nothing.
 */
public final class SendVideoMenuListener implements ItemClickListener {
    public final SendVideoActivity activity;

    @Override
    public final void onItemClick(LinearLayout linearLayout, View view, int itemPosition) {
        b.d.a.b.j_2 j2;
        b.d.a.b.j_2.a aVar;
        if (itemPosition != 0) {
            if (itemPosition != 1) {
                return;
            }

            // Recording needs camera and microphone in addition to storage, and all three are
            // requested together.
            String[] strArr = {"STORAGE", "CAMERA", "MICROPHONE"};
            j2 = new b.d.a.b.j_2(strArr);
            j2.b_4 = SendVideoPermissionCallback.SECONDARY;
            aVar = new b.d.a.b.j_2.a() {
                @Override
                public void a(List<String> list) {
                    if (list == null) {
                        h_2.f("permissionsGranted");
                        throw null;
                    }
                    // Request code 5 is also used by the picker branch below, so the result for
                    // both arrives under the same code.
                    Intent intent = new Intent(SendVideoMenuListener.this.activity, CameraActivity.class);
                    SendVideoMenuListener.this.activity.startActivityForResult(intent, 5);
                }

                @Override
                public void b(List<String> list, List<String> list2) {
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
            // Picking from the gallery needs storage only.
            String[] strArr2 = {"STORAGE"};
            j2 = new b.d.a.b.j_2(strArr2);
            j2.b_4 = SendVideoPermissionCallback.PRIMARY;
            aVar = new b.d.a.b.j_2.a() {
                @Override
                public void a(List<String> list) {
                    if (list == null) {
                        h_2.f("permissionsGranted");
                        throw null;
                    }
                    SendVideoActivity appCompatActivity = SendVideoMenuListener.this.activity;
                    // Set up the same way as the position 1 picker in MainMenuListener, except for
                    // the true argument and the "video" tag.
                    b.k.a.l_2 picker = new b.k.a.a(appCompatActivity).a(b.k.a.b_2.f(), true);
                    b.k.a.o.a.e_2 config = picker.b_4;
                    config.c = true;
                    config.f = true;
                    picker.b(1);
                    // getDimensionPixelSize converts the dp resource to pixels for the current
                    // screen density.
                    int dimensionPixelSize = SendVideoMenuListener.this.activity.getResources().getDimensionPixelSize(R.dimen.dp_120);
                    config.n = dimensionPixelSize;
                    config.e = 1;
                    GlideImageLoader imageLoader = new GlideImageLoader();
                    config.p = imageLoader;
                    picker.a(5, "video");
                }

                @Override
                public void b(List<String> list, List<String> list2) {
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
        // Both branches only set up j2 and aVar, so the request is started from this single place.
        j2.e_4 = aVar;
        j2.d();
    }

    public SendVideoMenuListener(SendVideoActivity sendVideoActivity) {
        this.activity = sendVideoActivity;
    }
}
