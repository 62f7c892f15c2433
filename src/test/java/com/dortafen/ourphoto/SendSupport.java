package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.ui.BaseActivity;
import com.dortafen.ourphoto.ui.MainActivity;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/** Helpers of the Send Photos and Send Video tests: a signed-in user with devices, files, the local table, dialogs. */
abstract class SendSupport extends AppTestCase {
    private static int count;

    /**
     * Signs a new user in with an own device (accepted at once) and a pending device of another user,
     * opens home so the app fetches both into its table; answers the own device's name (its frame id is "f" + name).
     */
    static String signInWithDevices() throws Exception {
        String name = "sender" + ++count, owner = "owner" + count;
        register(owner);
        JsonObject other = post("user/signin", null, "user_name_or_email", owner, "password", "secret1");
        String otherToken = other.getAsJsonObject("data").get("user_system_token").getAsString();
        post("device/bind", otherToken, "frame_id", "f" + owner, "device_email", "m" + owner, "device_name", owner, "type", "mydevice");
        signIn(name);
        post("device/bind", token(), "frame_id", "f" + name, "device_email", "m" + name, "device_name", name, "type", "mydevice");
        post("device/bind", token(), "frame_id", "f" + owner, "device_name", owner, "type", "bounddevice");
        start(MainActivity.class);
        waitUntil(() -> column("SELECT device_name FROM UserDevice ORDER BY device_name").equals(List.of(owner, name)));
        return name;
    }

    /** Like waitUntil, but runs the main looper's tasks one at a time, so the condition is seen between two of them. */
    static void stepUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }

    /** The first column of the rows of a query on the app's database. */
    static List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor c = MyDatabase.INSTANCE.getOpenHelper().getReadableDatabase().query(sql)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    static File file(String folder, String name) {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    static String jpeg(String name) throws Exception {
        File file = file(Environment.DIRECTORY_DCIM, name);
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    /** A video of random bytes. */
    static File video(File file, int bytes) throws Exception {
        byte[] data = new byte[bytes];
        new Random().nextBytes(data);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    /** Taps the one device the screen lists (the own one; the pending one is left out), which the table then keeps as checked. */
    static void tick(BaseActivity activity, int listId, String device) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).performClick();
        waitUntil(() -> ticked(activity) == 1);
        assertEquals(List.of("1"), column("SELECT isChecked FROM UserDevice WHERE device_name = '" + device + "'"));
    }

    /** How many devices the screen holds as ticked (its checked-devices query has arrived). */
    static int ticked(BaseActivity activity) throws Exception {
        Field field = activity.getClass().getDeclaredField("selectedDevices");
        field.setAccessible(true);
        return ((List<?>) field.get(activity)).size();
    }

    /** The progress bar of the upload's progress dialog, once it was shown. */
    static ProgressBar progressBar() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.pb_item_progress_dialog) != null) {
                return dialog.findViewById(R.id.pb_item_progress_dialog);
            }
        }
        return null;
    }

    static void send(BaseActivity activity) {
        activity.toolbar.getMenu().performIdentifierAction(activity.toolbar.getMenu().getItem(0).getItemId(), 0);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** Clicks the view of the latest dialog that shows the text. */
    static void clickInDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The device's flow (MB left) on the server. */
    static double flow(String frame) throws Exception {
        return post("standin/device", null, "frame_id", frame).get("deviceFlow").getAsDouble();
    }

    static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
    }
}
