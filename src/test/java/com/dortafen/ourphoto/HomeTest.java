/*
 * Drives MainActivity under Robolectric with a signed-in user. home() grants camera, audio and
 * storage permissions and clears the intents started during launch, so the next start found is the
 * tile's. answer() takes the next start-for-result, checks its request code and target, runs that
 * screen, optionally picks the first grid item and confirms, and passes its result back to home.
 * opened() checks the next plain start. The tests cover the name and device sync, the avatar
 * upload, the photo, video and files tiles, and results that must be ignored.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.cjt2325.cameralibrary.example.CameraActivity;
import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.http.entity.UserDevice;
import com.dortafen.ourphoto.ui.MainActivity;
import com.dortafen.ourphoto.ui.SendPhotosActivity;
import com.dortafen.ourphoto.ui.SendVideoActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executors;

/** Jobs 5 to 9: the home screen, its avatar upload and its photo, video and files tiles. */
public class HomeTest extends AppTestCase {
    /**
     * Name of the signed-in user's preferences file, kept under "sp.name" in the default store.
     */
    private static String sp() {
        return SPUtils.getInstance().getString("sp.name");
    }

    /** Signs in, grants the tiles' permissions and opens home. */
    private static MainActivity home(String name) throws Exception {
        signIn(name);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** The device's row in the local table (Room refuses the main thread). */
    private static UserDevice device(int id) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> MyDatabase.INSTANCE.photoDao().getUserDeviceById(id)).get();
    }

    /** A file in a public media folder, where the picker looks. */
    private static String media(String folder, String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a 40x40 JPEG at quality 90, so the picker finds a real image file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Runs the screen home started for the request and feeds its result back; answers that result. */
    private static Intent answer(MainActivity main, int request, Class<? extends Activity> screen, boolean pickFirst) {
        // Taking the intent removes it from the queue, so repeated calls walk the starts in order.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(request, next.requestCode);
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, next.intent).setup().get();
        if (pickFirst) {
            // The picker's first content child holds the confirm view at index 0 and the media
            // grid at index 1; clicking grid item 0 selects the first file before confirming.
            ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
            ((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
            root.getChildAt(0).performClick();
        }
        Intent data = shadowOf(activity).getResultIntent();
        // Feeds the screen's result code and data to home, as if that screen had finished.
        shadowOf(main).receiveResult(next.intent, shadowOf(activity).getResultCode(), data);
        return data;
    }

    private static Intent opened(MainActivity main, Class<?> screen) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void homeShowsTheNameAndStoresTheDevices() throws Exception {
        signIn("homer01");
        int id = post("device/bind", token(), "frame_id", "FRAME501", "device_email", "frame501",
                "device_name", "Living room", "type", "mydevice").getAsJsonObject("data").get("device_id").getAsInt();
        // A local row with id 9999 that the server does not know.
        UserDevice stale = new UserDevice(9999, "OLD", "", "Old", "", 0.0, "1", "1", "mydevice", "Y", false);
        Executors.newSingleThreadExecutor().submit(() -> MyDatabase.INSTANCE.photoDao().insertList(Collections.singletonList(stale))).get();
        MainActivity main = start(MainActivity.class);
        assertEquals("homer01", ((TextView) main.findViewById(R.id.tv_name_main)).getText().toString());
        // Launch syncs the local table with the server's devices: the bound device appears under
        // its id, and the stale row is removed.
        waitUntil(() -> device(id) != null);
        assertEquals("Living room", device(id).getDevice_name());
        assertNull(device(9999));
    }

    @Test
    public void avatarIsPickedUploadedAndStored() throws Exception {
        MainActivity main = home("avatar01");
        media(Environment.DIRECTORY_PICTURES, "me.jpg");
        main.findViewById(R.id.iv_avatar_main).performClick();
        // Runs the main looper for 500 ms so the start that follows the avatar click is queued
        // before answer() reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Request code 1 is the avatar picker.
        answer(main, 1, MatisseActivity.class, true);
        waitUntil(() -> !SPUtils.getInstance(sp()).getString("user.avatar").isEmpty());
        // Uploaded avatars live under upload/image/uid<user id>/profile_photo/<preferences name>;
        // the stored URL is the server's files path to that key, followed by a query.
        String key = "upload/image/uid" + SPUtils.getInstance(sp()).getInt("user.id") + "/profile_photo/" + sp();
        assertTrue(SPUtils.getInstance(sp()).getString("user.avatar").startsWith(SERVER + "files/" + key + "?"));
        assertEquals("Profile photo updated", toast());
        // Every dialog shown during the upload is closed by the end.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void photoTileSendsTheCameraPhoto() throws Exception {
        MainActivity main = home("photog01");
        main.findViewById(R.id.cl_photo_main).performClick();
        // The photo tile asks for CameraActivity, with type extra 257, under request 4.
        assertEquals(257, shadowOf(main).peekNextStartedActivityForResult().intent.getIntExtra("type", 0));
        Intent shot = answer(main, 4, CameraActivity.class, false);
        // The paths CameraActivity returns reach SendPhotosActivity unchanged as "photos".
        assertEquals(shot.getStringArrayListExtra("extra_result_selection_path"),
                opened(main, SendPhotosActivity.class).getStringArrayListExtra("photos"));
    }

    @Test
    public void videoTileSendsTheCameraVideo() throws Exception {
        MainActivity main = home("video001");
        main.findViewById(R.id.cl_video_main).performClick();
        // The video tile uses request 5; the returned .mp4 path goes to SendVideoActivity as
        // "video" with tag 0.
        String video = answer(main, 5, CameraActivity.class, false).getStringArrayListExtra("extra_result_selection_path").get(0);
        Intent send = opened(main, SendVideoActivity.class);
        assertTrue(video.endsWith(".mp4"));
        assertEquals(video, send.getStringExtra("video"));
        assertEquals(0, send.getIntExtra("tag", -1));
    }

    @Test
    public void filesTilePicksAPhotoOrAVideo() throws Exception {
        MainActivity main = home("filer001");
        assertEquals(text(R.string.local_files), ((TextView) ((ViewGroup) main.findViewById(R.id.cl_files_main)).getChildAt(0)).getText().toString());
        String photo = media(Environment.DIRECTORY_PICTURES, "p.jpg");
        String video = media(Environment.DIRECTORY_MOVIES, "v.mp4");
        // Item 0 of the sheet is photo and item 1 is video; each uses request 4 + item, so 4 for
        // photo and 5 for video, and its first picked file goes to the matching send screen.
        for (int item = 0; item < 2; item++) {
            main.findViewById(R.id.cl_files_main).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ViewGroup root = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
            TextView row = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(item);
            assertEquals(text(item == 0 ? R.string.photo : R.string.video), row.getText().toString());
            row.performClick();
            answer(main, 4 + item, MatisseActivity.class, true);
            Intent send = opened(main, item == 0 ? SendPhotosActivity.class : SendVideoActivity.class);
            assertEquals(item == 0 ? photo : video,
                    item == 0 ? send.getStringArrayListExtra("photos").get(0) : send.getStringExtra("video"));
        }
    }

    /** A result without data under the request code. */
    private static void result(MainActivity main, int request, int code) {
        // A made-up action only carries the request code; the start is dequeued so it does not
        // count as something home opened.
        Intent asked = new Intent("request" + request);
        main.startActivityForResult(asked, request);
        shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(asked, code, null);
    }

    @Test
    public void cancelledOrEmptyResultsAreDropped() throws Exception {
        MainActivity main = home("cancel01");
        // Cancelled results under codes 1 to 5, and OK results without data under 4 and 5, must
        // all open nothing.
        for (int request = 1; request <= 5; request++) {
            result(main, request, Activity.RESULT_CANCELED);
        }
        result(main, 4, Activity.RESULT_OK);
        result(main, 5, Activity.RESULT_OK);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
