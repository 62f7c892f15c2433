/*
 * Checks the settings screen's rows against the app's database and preferences. Row 0 opens the
 * account screen, row 1 clears the stored messages, and row 3 logs out. Messages are counted with
 * raw SQL, and a message is inserted on its own thread before the clear. Log-out goes through the
 * server when a push token is stored, and a refusal leaves the user signed in. With an empty push
 * token, log-out happens locally.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.db.entity.MessageEntity;
import com.dortafen.ourphoto.ui.AccountActivity;
import com.dortafen.ourphoto.ui.MainActivity;
import com.dortafen.ourphoto.ui.SettingsActivity;
import com.dortafen.ourphoto.ui.SigninActivity;

import org.junit.Test;

import app.db.dao.MessageDaoImpl;

public class SettingsTest extends AccountSupport {
    /**
     * Counts rows of the messages table with raw SQL, without going through the DAO. count(*)
     * yields exactly one row, so moveToFirst finds it, and try-with-resources closes the cursor.
     */
    private static int messages() {
        try (Cursor c = MyDatabase.INSTANCE.getOpenHelper().getReadableDatabase().query("SELECT count(*) FROM messages")) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void settingsRowsClearMessagesAndLogOutThroughTheServer() throws Exception {
        // The push token is stored before sign-in so that log-out takes the server path.
        SPUtils.getInstance().put("push.token", "push-of-settings1");
        signIn("settings1");
        MainActivity home = start(MainActivity.class);
        SettingsActivity settings = start(SettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.rv_settings);
        // Row 0 shows the user name and row 2 shows the version.
        assertEquals("settings1", content(list, 0));
        assertEquals("1.0", content(list, 2));
        row(list, 0).performClick();
        assertTrue(startedScreen(settings, AccountActivity.class));

        // The insert runs on a separate thread that is joined, so the row is written before it is
        // counted.
        Thread insert = new Thread(() -> ((MessageDaoImpl) MyDatabase.INSTANCE.messageDao())
                .insert(new MessageEntity(0, 1, 1L, "frame", "a photo", "")));
        insert.start();
        insert.join();
        assertEquals(1, messages());
        row(list, 1).performClick();
        confirm();
        // The clear does not finish within the click, so the test waits for the count to reach
        // zero.
        waitUntil(() -> messages() == 0);

        row(list, 3).performClick();
        confirm();
        waitUntil(() -> startedScreen(settings, SigninActivity.class));
        assertFalse(SPUtils.getInstance().getBoolean("login"));
        assertEquals("", SPUtils.getInstance().getString("sp.name"));
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing()); // "log.out" reached home
    }

    /** A stored push token sends the log-out to the server (here refused: bad user token); none logs out locally. */
    @Test
    public void logOutGoesThroughTheServerOnlyWithAPushToken() throws Exception {
        signIn("settings2");
        // Replaces the token that sign-in stored with one the server does not know, so the server
        // refuses the log-out with status 113.
        SPUtils.getInstance().put("system.token", "no-such-token");
        SPUtils.getInstance().put("push.token", "push-of-settings2");
        SettingsActivity settings = start(SettingsActivity.class);
        RecyclerView list = settings.findViewById(R.id.rv_settings);
        while (shadowOf(settings).getNextStartedActivity() != null) ; // drop sign-in's home
        row(list, 3).performClick();
        confirm();
        waitUntil(() -> (text(R.string.e113) + ", 113").equals(toast()));
        // After the refusal no screen is started and the login flag stays set.
        assertNull(started(settings));
        assertTrue(SPUtils.getInstance().getBoolean("login"));

        SPUtils.getInstance().put("push.token", "");
        row(list, 3).performClick();
        confirm();
        // With no push token this is checked without waiting, so the local log-out completes
        // within the click and the confirm.
        assertTrue(startedScreen(settings, SigninActivity.class));
        assertFalse(SPUtils.getInstance().getBoolean("login"));
    }
}
