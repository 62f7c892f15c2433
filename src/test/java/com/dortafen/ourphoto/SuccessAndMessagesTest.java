/*
 * Checks the Success screen for the photo and video types, and the message list. Messages are
 * written with raw SQL. The list must show every one of them, newest first, with a title chosen by
 * each message's tag.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.ui.MessageActivity;
import com.dortafen.ourphoto.ui.SendPhotosActivity;
import com.dortafen.ourphoto.ui.SendVideoActivity;
import com.dortafen.ourphoto.ui.SuccessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs 12 and 13: the Success screen's continue button and the message list. */
public class SuccessAndMessagesTest extends AppTestCase {
    /**
     * Starts Success with the given type extra.
     */
    private static SuccessActivity success(String type) throws Exception {
        return start(SuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SuccessActivity.class).putExtra("type", type));
    }

    @Test
    public void continueOpensAnEmptySendScreenAndCloses() throws Exception {
        SuccessActivity photo = success("photo");
        assertEquals(text(R.string.send_photos), photo.getToolbar().getTitle().toString());
        photo.findViewById(R.id.bt_continue_success).performClick();
        Intent next = shadowOf(photo).getNextStartedActivity();
        assertEquals(SendPhotosActivity.class.getName(), next.getComponent().getClassName());
        // The photo path opens SendPhotos with no photos extra.
        assertFalse(next.hasExtra("photos"));
        assertTrue(photo.isFinishing());

        SuccessActivity video = success("video");
        assertEquals(text(R.string.send_video), video.getToolbar().getTitle().toString());
        video.findViewById(R.id.bt_continue_success).performClick();
        next = shadowOf(video).getNextStartedActivity();
        assertEquals(SendVideoActivity.class.getName(), next.getComponent().getClassName());
        // The video path sends tag 1 to SendVideo.
        assertEquals(1, next.getIntExtra("tag", 0));
        assertTrue(video.isFinishing());
    }

    @Test
    public void messagesListsEveryStoredMessageNewestFirst() throws Exception {
        // Each row is a tag, a time in milliseconds and a description. Sorted newest first they
        // become 3000 party, 2000 beach, 1500 gone and 1000 hall.
        Object[][] rows = {{1, 2000, "beach"}, {3, 1000, "hall"}, {2, 3000, "party"}, {4, 1500, "gone"}};
        for (Object[] row : rows) {
            // Bound arguments fill the three placeholders. The device and data values are fixed.
            MyDatabase.INSTANCE.getOpenHelper().getWritableDatabase().execSQL("INSERT INTO messages"
                    + " (tag, milliseconds, device, description, data) VALUES (?, ?, 'Kitchen', ?, '')", row);
        }
        MessageActivity screen;
        // The screen reads on a coroutine that first takes the database's lock (for its DAO): held
        // here until the screen is laid out, the rows arrive after that, as they do on a device.
        synchronized (MyDatabase.INSTANCE) {
            screen = start(MessageActivity.class);
        }
        RecyclerView list = screen.findViewById(R.id.rv_message);
        waitUntil(() -> list.getChildCount() > 0);
        // The expected titles follow the tags in that order: tag 2 video, tag 1 photo, tag 4
        // device unbinding, tag 3 bind device.
        int[] titles = {R.string.video, R.string.photo, R.string.device_unbinding_successful, R.string.bind_device};
        String[] descriptions = {"party", "beach", "gone", "hall"};
        assertEquals(4, list.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            // The list scrolls to each row first so that it is laid out before row() reads it.
            list.scrollToPosition(i);
            View row = row(list, i);
            assertEquals(text(titles[i]), ((TextView) row.findViewById(R.id.tv_title_item_message)).getText().toString());
            assertEquals(descriptions[i], ((TextView) row.findViewById(R.id.tv_description_item_message)).getText().toString());
        }
    }
}
