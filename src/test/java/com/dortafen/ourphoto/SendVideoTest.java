/*
 * Drives the Send Video screen against the test server. Videos are random-byte files or a sparse
 * file just over the size limit. They are given through the "video" extra or added with the add
 * button, either from the gallery picker or the camera. The tests check block upload and flow
 * accounting, the order of the send checks, and the statuses, cancellation and vanished-device
 * paths. A later state is set by posting device flags to the server, and the same screen sends
 * again after each change.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cjt2325.cameralibrary.example.CameraActivity;
import com.dortafen.ourphoto.ui.SendVideoActivity;
import com.dortafen.ourphoto.ui.SuccessActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;

public class SendVideoTest extends SendSupport {
    /**
     * One MiB, 1,048,576 bytes; video sizes and the 200 MiB limit are counted in it.
     */
    private static final int MB = 1 << 20;

    private static SendVideoActivity open(File video) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendVideoActivity.class);
        // Without a file the screen is started with only a "tag" extra of 1 instead of a "video"
        // path.
        return start(SendVideoActivity.class, video == null ? intent.putExtra("tag", 1) : intent.putExtra("video", video.getPath()));
    }

    /** Adds a video through the add button's sheet: the picker (choosing the file) or the camera; answers the screen's file. */
    private static String add(SendVideoActivity activity, File chosen) throws Exception {
        activity.findViewById(R.id.iv_add_send_video).performClick();
        // A null file picks video recording from the sheet; a file picks the local-video entry.
        clickInDialog(text(chosen == null ? R.string.video_recording : R.string.local_video));
        IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Both the picker and the camera are started for result with request code 5.
        assertEquals(5, request.requestCode);
        Activity screen;
        if (chosen == null) {
            screen = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        } else {
            MatisseActivity picker = Robolectric.buildActivity(MatisseActivity.class, request.intent).setup().get();
            // The picker's layout root is the first child of the content view; its second child is
            // the media grid.
            ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            GridView grid = (GridView) root.getChildAt(1);
            for (int i = 0; i < grid.getCount(); i++) {
                // Grid items are compared with the chosen File, and each match is clicked.
                if (grid.getItemAtPosition(i).equals(chosen)) {
                    grid.performItemClick(null, i, i);
                }
            }
            // The root's first child is clicked to finish the choice; the picker's result code and
            // intent are read next.
            root.getChildAt(0).performClick();
            screen = picker;
        }
        // The result is handed back to Send Video by hand, as Robolectric does not route it
        // between the two activities.
        shadowOf(activity).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // A visible thumbnail area shows that the screen took the returned file.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_thumbnail_send_video).getVisibility());
        return activity.videoFile.getPath();
    }

    @Test
    public void sendsALargeVideoInBlocksAndStoresItsMessage() throws Exception {
        String device = signInWithDevices();
        post("standin/device", null, "frame_id", "f" + device, "plan", "limited", "flow", "100");
        // A 5 MiB file, large enough to be sent in blocks.
        File video = video(file(Environment.DIRECTORY_MOVIES, "clip.mp4"), 5 * MB);
        SendVideoActivity activity = open(video);
        ((EditText) activity.findViewById(R.id.et_desc_send_video)).setText("hello");
        assertEquals("25", ((TextView) activity.findViewById(R.id.tv_count_send_video)).getText().toString());
        tick(activity, R.id.rv_devices_send_video, device);
        send(activity);
        waitUntil(() -> startedScreen(activity, SuccessActivity.class));
        assertEquals("video", started(activity).getStringExtra("type"));
        // Flow counts MB left: 100 before, minus the 5 MiB video, gives 95.
        assertEquals(95, flow("f" + device), 1e-9);
        ProgressBar bar = progressBar();
        assertEquals(bar.getMax(), bar.getProgress());
        // A video message has tag 2 and stores the description and the file path in one row,
        // joined here by a space.
        assertEquals(List.of("hello " + video.getPath()),
                column("SELECT description || ' ' || data FROM messages WHERE tag = 2 AND device = '" + device + "'"));
    }

    /** Removing and adding (picker or camera); the send checks in order: a video, a device, at most 200 MiB. */
    @Test
    public void refusesNoVideoThenNoDeviceThenATooLargeFile() throws Exception {
        String device = signInWithDevices();
        // Storage, camera and audio permissions are granted up front, before the picker and camera
        // are opened.
        grantAll();
        File big = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "big.mp4");
        big.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            // Setting the length makes a file of 200 MiB plus one byte, 209,715,201 bytes, without
            // writing its data, one byte over the limit.
            file.setLength(200L * MB + 1);
        }
        SendVideoActivity activity = open(video(file(Environment.DIRECTORY_DCIM, "small.mp4"), 1000));
        EditText description = activity.findViewById(R.id.et_desc_send_video);
        description.setText("gone");
        activity.findViewById(R.id.iv_delete_send_video).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_add_send_video).getVisibility());
        // Removing the video also clears the description typed above.
        assertEquals("", description.getText().toString());
        send(activity);
        assertEquals(text(R.string.please_choose_video_first), toast());

        assertEquals(big.getPath(), add(activity, big));
        send(activity);
        assertEquals(text(R.string.Please_select_a_device), toast());
        tick(activity, R.id.rv_devices_send_video, device);
        send(activity);
        // With a video and a device in place, only the size check is left to fail.
        assertEquals(text(R.string.file_size_limit), toast());

        activity.findViewById(R.id.iv_delete_send_video).performClick();
        String recorded = add(activity, null);
        // A recorded video is saved in the app's DCIM folder under a name starting with "video_".
        assertTrue(recorded, recorded.startsWith(file(Environment.DIRECTORY_DCIM, "video_").getPath()));
    }

    /**
     * The video's own completion handler: 123 offers the top-up page, 124 tells of the lock, cancelling the
     * progress dialog stops the upload, a device gone before the last block fails it, and then the token
     * request's 327 fetches the devices again. Nothing is stored.
     */
    @Test
    public void uploadStatusesCancelAndVanishedDevice() throws Exception {
        String device = signInWithDevices(), frame = "f" + device;
        // An expired limited plan gives the top-up status even with 100 MB of flow left.
        post("standin/device", null, "frame_id", frame, "plan", "limited", "flow", "100", "expired", "true");
        SendVideoActivity activity = open(video(file(Environment.DIRECTORY_MOVIES, "clip.mp4"), 9 * MB));
        tick(activity, R.id.rv_devices_send_video, device);
        send(activity);
        String url = SERVER + "recharge?device=" + frame.toUpperCase();
        waitUntil(() -> dialogText().contains(text(R.string.top_up_content, frame.toUpperCase(), url)));

        post("standin/device", null, "frame_id", frame, "expired", "false", "locked", "true");
        send(activity);
        waitUntil(() -> dialogText().contains(text(R.string.lock_desc, frame.toUpperCase())));

        post("standin/device", null, "frame_id", frame, "locked", "false");
        send(activity);
        // Stepping the looper stops as soon as the sending dialog shows, before the upload
        // completes.
        stepUntil(() -> dialogText().contains(text(R.string.sending)));
        ShadowDialog.getLatestDialog().cancel();
        long end = System.currentTimeMillis() + 1500;
        // About 1.5 seconds pass while posted tasks keep running, enough for a cancelled upload to
        // finish if it were still running.
        waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(startedScreen(activity, SuccessActivity.class));
        // Flow stays at 100, so the cancelled upload was not counted on the server.
        assertEquals(100, flow(frame), 1e-9);

        send(activity);
        stepUntil(() -> dialogText().contains(text(R.string.sending)));
        // The device is deleted during the sending dialog, while blocks of the 9 MiB video are
        // still going up.
        post("device/delete", token(), "device_id", column("SELECT device_id FROM UserDevice WHERE device_name = '" + device + "'").get(0));
        waitUntil(() -> text(R.string.failed_to_send).equals(toast()));

        // Sending again now fails at the token request, since the device no longer exists on the
        // server.
        send(activity);
        waitUntil(() -> column("SELECT device_name FROM UserDevice").size() == 1);
        assertEquals(text(R.string.e327) + ", 327", toast());
        RecyclerView list = activity.findViewById(R.id.rv_devices_send_video);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // None of the failed, cancelled or refused sends stored a message.
        assertTrue(column("SELECT id FROM messages WHERE device = '" + device + "'").isEmpty());
    }
}
