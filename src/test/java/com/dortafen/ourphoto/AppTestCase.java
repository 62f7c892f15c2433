package com.dortafen.ourphoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dortafen.ourphoto.ui.MainActivity;
import com.dortafen.ourphoto.ui.SigninActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in server runs in this JVM (one per test class, as surefire
 * forks a JVM per class) and the app is pointed at it; helpers drive screens through their views
 * and wait for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String SERVER;

    static {
        if (System.getProperty("ourphoto.server") == null) {
            try {
                int port = StandInServer.start(0).getPort();
                System.setProperty("ourphoto.server", "http://127.0.0.1:" + port + "/");
                System.setProperty("ourphoto.upload", "127.0.0.1:" + port);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        SERVER = System.getProperty("ourphoto.server");
    }

    @Before
    public void resetApp() {
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("push.token", "");
    }

    /** Runs the main looper and waits until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> type) throws Exception {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The activity that the given one started last, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    protected static boolean startedScreen(Activity activity, Class<?> screen) {
        Intent intent = started(activity);
        return intent != null && intent.getComponent().getClassName().equals(screen.getName());
    }

    /** The text of the last toast (utilcode's toasts put it on their own view). */
    protected static String toast() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast.getView() != null) {
            TextView view = toast.getView().findViewById(android.R.id.message);
            text = String.valueOf(view.getText());
        }
        return text;
    }

    protected static String text(int resId, Object... args) {
        return RuntimeEnvironment.getApplication().getString(resId, args);
    }

    /** Types into the edit text of row `position` of a form list (SignUpAdapter rows). */
    protected static void type(RecyclerView list, int position, int editId, String value) throws Exception {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        EditText edit = list.findViewHolderForAdapterPosition(position).itemView.findViewById(editId);
        edit.setText(value);
    }

    protected static void click(View row, int viewId) {
        row.findViewById(viewId).performClick();
    }

    protected static View row(RecyclerView list, int position) throws Exception {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of view `id` in a row. */
    protected static String text(View row, int id) {
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** The text a view of row `position` of a list shows now. */
    protected static String shown(RecyclerView list, int position, int id) throws Exception {
        return text(row(list, position), id);
    }

    /** Presses the positive button of the dialog shown last. */
    protected static void confirm() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
    }

    /** A form POST to the stand-in server; answers its JSON reply. */
    protected static JsonObject post(String path, String token, String... fields) throws Exception {
        StringBuilder body = new StringBuilder("service_key=Ourphoto");
        for (int i = 0; i < fields.length; i += 2) {
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("user_token", token == null ? "" : token);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(read(c)).getAsJsonObject();
    }

    protected static String get(String path) throws Exception {
        return read((HttpURLConnection) new URL(SERVER + path).openConnection());
    }

    private static String read(HttpURLConnection c) throws Exception {
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    /** The code the stand-in server last "mailed" to the address. */
    protected static String mailedCode(String email) throws Exception {
        JsonElement code = JsonParser.parseString(get("standin/mail?email=" + email)).getAsJsonObject().get("code");
        return code == null ? null : code.getAsString();
    }

    /** Registers an account on the server; the password is "secret1", the email name@mail.test. */
    protected static void register(String name) throws Exception {
        JsonObject reply = post("user/register", null, "user_name", name, "password", "secret1",
                "email", name + "@mail.test", "user_photo_url", "");
        assertTrue(reply.toString(), reply.get("status").getAsInt() == 200);
    }

    /** Registers the account and signs in through the sign-in screen; answers the home screen's intent. */
    protected static void signIn(String name) throws Exception {
        register(name);
        SigninActivity signin = start(SigninActivity.class);
        RecyclerView list = signin.findViewById(R.id.rv_signin);
        type(list, 0, R.id.et_item_icon_edit_text, name);
        type(list, 1, R.id.et_item_password, "secret1");
        signin.findViewById(R.id.tv_submit_signin).performClick();
        waitUntil(() -> startedScreen(signin, MainActivity.class));
    }

    /** The token the app stored at sign-in (it sends it as user_token). */
    protected static String token() {
        return SPUtils.getInstance().getString("system.token");
    }
}
