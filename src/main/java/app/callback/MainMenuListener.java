package app.callback;

import android.view.View;
import android.widget.LinearLayout;

import app.photo.GlideImageLoader;
import app.widget.ItemClickListener;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.MainActivity;

import h.n.c.h_2;

import java.util.List;

/**
 * Menu for MainActivity: position 0 asks for camera and storage and opens a picker with b(9) and a
 * file provider. Position 1 asks for storage and opens a picker with b(1). Other positions are
 * ignored.
 */
public final class MainMenuListener implements ItemClickListener {
    public final MainActivity activity;

    @Override
    public final void onItemClick(LinearLayout linearLayout, View view, int itemPosition) {
        b.d.a.b.j_2 j2;
        b.d.a.b.j_2.a aVar;
        if (itemPosition != 0) {
            if (itemPosition != 1) {
                return;
            }

            String[] strArr = {"STORAGE"};
            j2 = new b.d.a.b.j_2(strArr);
            j2.b_4 = MainPermissionCallback.SECONDARY;
            aVar = new b.d.a.b.j_2.a() {
                @Override
                public void a(List<String> list) {
                    String str = "permissionsGranted";
                    if (list == null) {
                        h_2.f(str);
                        throw null;
                    }
                    MainActivity appCompatActivity = MainMenuListener.this.activity;
                    // Uses b_2.f() and request code 5, while the other branch uses b_2.e() and
                    // code 4, so the two results reach the activity under different codes.
                    b.k.a.l_2 picker = new b.k.a.a(appCompatActivity).a(b.k.a.b_2.f(), false);
                    b.k.a.o.a.e_2 config = picker.b_4;
                    config.c = true;
                    config.f = true;
                    picker.b(1);
                    int dimensionPixelSize = MainMenuListener.this.activity.getResources().getDimensionPixelSize(R.dimen.dp_120);
                    config.n = dimensionPixelSize;
                    config.e = 1;
                    GlideImageLoader imageLoader = new GlideImageLoader();
                    config.p = imageLoader;
                    picker.a(5, "mainactivity");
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
                        MainMenuListener.this.activity.showPermissionDialog();
                    }
                }
            };
        } else {
            // Camera is requested only in this branch; position 1 asks for storage alone.
            String[] strArr2 = {"CAMERA", "STORAGE"};
            j2 = new b.d.a.b.j_2(strArr2);
            j2.b_4 = MainPermissionCallback.PRIMARY;
            aVar = new b.d.a.b.j_2.a() {
                @Override
                public void a(List<String> list) {
                    String str = "permissionsGranted";
                    if (list == null) {
                        h_2.f(str);
                        throw null;
                    }
                    MainActivity appCompatActivity = MainMenuListener.this.activity;
                    // Unlike position 1, this picker is given b(9), k = true and a file provider.
                    b.k.a.l_2 picker = new b.k.a.a(appCompatActivity).a(b.k.a.b_2.e(), false);
                    b.k.a.o.a.e_2 config = picker.b_4;
                    config.c = true;
                    config.f = true;
                    picker.b(9);
                    config.k = true;
                    // The authority string is passed as written, so it must match a provider
                    // authority declared by the app.
                    b.k.a.o.a.b_2 fileProvider = new b.k.a.o.a.b_2(true, "com.dortafen.ourphoto.fileprovider");
                    config.l = fileProvider;
                    // Converted from dp to pixels for the current screen density.
                    int dimensionPixelSize = MainMenuListener.this.activity.getResources().getDimensionPixelSize(R.dimen.dp_120);
                    config.n = dimensionPixelSize;
                    config.e = 1;
                    GlideImageLoader imageLoader = new GlideImageLoader();
                    config.p = imageLoader;
                    // Request code 4 separates this result from the position 1 picker, which uses
                    // 5.
                    picker.a(4, "mainactivity");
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
                        MainMenuListener.this.activity.showPermissionDialog();
                    }
                }
            };
        }
        j2.e_4 = aVar;
        j2.d();
    }

    public MainMenuListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
