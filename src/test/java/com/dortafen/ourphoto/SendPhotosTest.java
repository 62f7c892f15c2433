/*
 * Drives the Send Photos screen against the test server. Each test signs in a user with an own
 * device and a pending device, opens the screen with JPEG paths, ticks the own device and presses
 * send. The tests then check the success screen, the stored messages, the uploaded zip and the
 * dialogs or toasts for failing statuses. A later state is set by posting device flags to the
 * server between sends on the same screen.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.photo.UserPrefsKt;

import com.dortafen.ourphoto.ui.SendPhotosActivity;
import com.dortafen.ourphoto.ui.SuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipInputStream;

public class SendPhotosTest extends SendSupport {

    /** Opens Send Photos with the photos and ticks the one device it lists (the own one; the pending one is left out). */
    private static SendPhotosActivity open(String device, String... photos) throws Exception {
        // Photo paths go in as the "photos" string-list extra; the list order is the order given.
        SendPhotosActivity activity = start(SendPhotosActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendPhotosActivity.class).putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList(photos))));
        tick(activity, R.id.rv_devices_send_photos, device);
        return activity;
    }

    @Test
    public void sendsThePhotosToTheTickedDeviceAndStoresOneMessageEach() throws Exception {
        String device = signInWithDevices();
        String a = jpeg("a.jpg"), b = jpeg("b.jpg");
        SendPhotosActivity activity = open(device, a, b);
        send(activity);
        // The success screen is the sign that every step finished, so the later checks wait for
        // it.
        waitUntil(() -> startedScreen(activity, SuccessActivity.class));
        assertEquals("photo", started(activity).getStringExtra("type"));
        ProgressBar bar = progressBar();
        // A full bar means the progress dialog reached its maximum rather than being closed early.
        assertEquals(bar.getMax(), bar.getProgress());
        // One row per photo, tag 1, with the file path as data; sorting by data puts a.jpg before
        // b.jpg.
        assertEquals(List.of(a, b), column("SELECT data FROM messages WHERE tag = 1 AND device = '" + device + "' ORDER BY data"));
        assertEquals(text(R.string.sent_successfully), toast());
        // The server holds the zip of both compressed photos.
        File zip = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "PicturesCache").listFiles((dir, n) -> n.endsWith(".zip"))[0];
        // The server keeps uploads under uid plus the user id, named as the local zip.
        try (ZipInputStream in = new ZipInputStream(new URL(SERVER + "files/upload/image/uid" + UserPrefsKt.getUserId() + "/" + zip.getName()).openStream())) {
            // Exactly two entries: two reads give entries and the third gives null.
            assertTrue(in.getNextEntry() != null && in.getNextEntry() != null && in.getNextEntry() == null);
        }
    }

    /** 122/123 offer the top-up page, 124 tells of the lock, any other failure toasts; none stores a message. */
    @Test
    public void uploadStatusesShowTheirDialogsAndStoreNothing() throws Exception {
        String device = signInWithDevices(), frame = "f" + device;
        SendPhotosActivity activity = open(device, jpeg("c.jpg"));
        // A limited plan with zero flow left makes the next send fail with a top-up status.
        post("standin/device", null, "frame_id", frame, "plan", "limited", "flow", "0");
        send(activity);
        // The top-up link carries the frame id in upper case, e.g. "fsender2" becomes "FSENDER2".
        String url = SERVER + "recharge?device=" + frame.toUpperCase();
        waitUntil(() -> dialogText().contains(text(R.string.top_up_content, frame.toUpperCase(), url)));
        // Clicks the dialog view whose text equals the top-up title, which starts the browser
        // intent.
        clickInDialog(text(R.string.top_up_title));
        Intent topUp = started(activity);
        assertEquals(Intent.ACTION_VIEW, topUp.getAction());
        assertEquals(url, topUp.getDataString());

        // Unlimited but locked switches the answer to the lock status on the same screen.
        post("standin/device", null, "frame_id", frame, "plan", "unlimited", "locked", "true");
        send(activity);
        waitUntil(() -> dialogText().contains(text(R.string.lock_desc, frame.toUpperCase())));

        post("standin/device", null, "frame_id", frame, "locked", "false");
        send(activity);
        // The device goes while the photos are zipped, after the token was given: the upload fails.
        stepUntil(() -> activity.isZipping);
        // The device is deleted through the server with the user's own token, using its device_id
        // from the local table.
        post("device/delete", token(), "device_id", column("SELECT device_id FROM UserDevice WHERE device_name = '" + device + "'").get(0));
        waitUntil(() -> text(R.string.failed_to_send).equals(toast()));
        // Neither failure path wrote a message row for this device.
        assertTrue(column("SELECT id FROM messages WHERE device = '" + device + "'").isEmpty());
    }

    /** A device that went away on the server gets 327 from the token request: the error shows and the devices are fetched again. */
    @Test
    public void error327RefetchesTheDevices() throws Exception {
        String device = signInWithDevices();
        SendPhotosActivity activity = open(device, jpeg("d.jpg"));
        // Deleting before the send makes the token request itself fail.
        post("device/delete", token(), "device_id", column("SELECT device_id FROM UserDevice WHERE device_name = '" + device + "'").get(0));
        send(activity);
        // Only the other user's pending device stays after the refetch, so the table shrinks to
        // one row.
        waitUntil(() -> column("SELECT device_name FROM UserDevice").size() == 1);
        // The toast joins the localized error text and the code, e.g. text plus ", 327".
        assertEquals(text(R.string.e327) + ", 327", toast());
        RecyclerView list = activity.findViewById(R.id.rv_devices_send_photos);
        // The list shows only own devices, so with the own device gone it empties.
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }
}
