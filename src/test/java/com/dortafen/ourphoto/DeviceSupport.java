package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.http.entity.UserDevice;
import com.dortafen.ourphoto.ui.BaseActivity;
import com.google.gson.JsonObject;

import app.db.dao.UserDeviceDaoImpl;

import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** Helpers of the device tests (jobs 14, 15, 18): a second user, Room work off the main thread, rows. */
public abstract class DeviceSupport extends AppTestCase {
    /** The database outlives a test method (one per JVM): each method starts with empty tables. */
    @Before
    public void emptyTables() throws Exception {
        db(() -> {
            MyDatabase.INSTANCE.clearAllTables();
            return null;
        });
    }

    /** Registers and signs in another user through the server API; answers their token. */
    protected static String otherUser(String name) throws Exception {
        register(name);
        return tokenOf(name);
    }

    /** Signs the user in through the server API (a new token each time). */
    protected static String tokenOf(String name) throws Exception {
        return post("user/signin", null, "user_name_or_email", name, "password", "secret1",
                "device_token", "", "device", "1").getAsJsonObject("data").get("user_system_token").getAsString();
    }

    /** Activates a device for the token's user on the server; answers its device_id. */
    protected static int activate(String token, String frame, String name) throws Exception {
        return ok(post("device/bind", token, "user_id", "0", "frame_id", frame, "device_email", frame + "x",
                "device_name", name, "type", "mydevice")).getAsJsonObject("data").get("device_id").getAsInt();
    }

    protected static JsonObject ok(JsonObject reply) {
        assertEquals(reply.toString(), 200, reply.get("status").getAsInt());
        return reply;
    }

    /** Runs Room work on another thread (Room refuses the main one) and waits for it. */
    protected static <T> T db(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        new Thread(task).start();
        return task.get();
    }

    protected static UserDeviceDaoImpl dao() {
        return (UserDeviceDaoImpl) MyDatabase.INSTANCE.photoDao();
    }

    protected static UserDevice device(int id, String name, String admin, String accepted) {
        return new UserDevice(id, "TOKEN" + id, "", name, "mail" + id, 500, "1", accepted, admin, "N", false);
    }

    protected static void store(UserDevice... devices) throws Exception {
        db(() -> {
            dao().insert(devices);
            return null;
        });
    }

    /** The stored messages as "tag:device", oldest first. */
    protected static List<String> messages() throws Exception {
        return db(() -> {
            List<String> list = new ArrayList<>();
            try (Cursor c = MyDatabase.INSTANCE.query("SELECT tag, device FROM messages ORDER BY id", null)) {
                while (c.moveToNext()) list.add(c.getInt(0) + ":" + c.getString(1));
            }
            return list;
        });
    }

    /** Clicks the toolbar's action (menu item 0: refresh on the device screens). */
    protected static void refresh(BaseActivity activity) {
        activity.getToolbar().getMenu().performIdentifierAction(activity.getToolbar().getMenu().getItem(0).getItemId(), 0);
    }
}
