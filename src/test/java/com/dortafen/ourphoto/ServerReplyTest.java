/*
 * Checks how LoadingObserver turns server replies into callbacks and toasts, how it acts when
 * there is no network, and that cancelling its loading dialog drops the request. One test drives
 * the real home screen into a session that a second sign-in has replaced, then follows the dialog
 * through to the sign-in screen. Another feeds hand-built JSON bodies straight into onNext and
 * compares each toast with the string resource named after the status code. The last two subscribe
 * a real SigninApi call: one with the network shown as disconnected, the other with the IO
 * scheduler held back so that the cancel comes first.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.SPUtils;
import com.dortafen.ourphoto.ui.MainActivity;
import com.dortafen.ourphoto.ui.SigninActivity;

import app.net.ApiClient;
import app.net.LoadingObserver;
import app.net.api.SigninApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.CountDownLatch;

/** Job 19: how app.net.LoadingObserver handles the server's replies, a missing network and a cancel. */
public class ServerReplyTest extends AppTestCase {
    /**
     * Status codes that each have a string resource named "e" plus the code. For these, the toast
     * reads that text, a comma and the code, so 113 shows the text of e113 followed by ", 113".
     * Any other code falls back to error_code.
     */
    private static final int[] LISTED = {101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115,
            116, 117, 118, 119, 120, 121, 122, 123, 124, 125, 126, 127, 128, 129, 130, 131, 132, 133, 134, 135, 313, 318,
            327, 404, 405, 406, 407, 408, 409, 410, 411, 412, 413, 414, 415, 416, 417, 901, 902};

    /** Home's first request carries the token of a session the account left: 418, dialog, then sign-in. */
    @Test
    public void signedInElsewhereOpensTheDialogThenSignIn() throws Exception {
        signIn("hank01");
        // A second sign-in of the same account, sent straight to the server, leaves the app
        // holding the token of the earlier session.
        post("user/signin", null, "user_name_or_email", "hank01", "password", "secret1", "device_token", "", "device", "1");
        MainActivity home = start(MainActivity.class);
        // The dialog only appears after home's first request comes back, so the test waits for it
        // instead of checking at once.
        waitUntil(() -> SignSupport.dialog() != null);
        MaterialDialog dialog = SignSupport.dialog();
        assertTrue(SignSupport.shows(dialog.getView(), text(R.string.login_other_device)));
        // After the dialog is confirmed, both the login flag and the stored account name must be
        // cleared.
        confirm();
        assertFalse(SPUtils.getInstance().getBoolean("login"));
        assertEquals("", SPUtils.getInstance().getString("sp.name"));
        Intent signin = shadowOf(home).getNextStartedActivity();
        assertEquals(SigninActivity.class.getName(), signin.getComponent().getClassName());
        assertEquals("loginOtherDevice", signin.getStringExtra("tag"));
        // Home is checked as finishing only after sign-in has been started from the intent that
        // home sent.
        start(SigninActivity.class, signin);
        assertTrue(home.isFinishing());
    }

    @Test
    public void status200PassesTheDataAndOthersShowTheirTextAndCode() throws Exception {
        // A one-cell array lets the anonymous observer write a value back, because captured locals
        // must be effectively final.
        String[] data = {null};
        // The observer is built without an activity, and onNext is called directly, so no request
        // or scheduler is involved.
        LoadingObserver observer = new LoadingObserver() {
            @Override
            public void onSuccess(String value) {
                data[0] = value;
            }
        };
        // With status 200, onSuccess gets the data field as JSON text, here exactly the object
        // that was sent.
        observer.onNext(reply(200, "{\"upToken\":\"t1\"}"));
        assertEquals("{\"upToken\":\"t1\"}", data[0]);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (int code : LISTED) {
            observer.onNext(reply(code, "\"x\""));
            // The code is looked up by name, so 404 gives R.string.e404. A listed code with no
            // such resource would give id 0.
            int id = RuntimeEnvironment.getApplication().getResources().getIdentifier("e" + code, "string", pkg);
            assertEquals(text(id) + ", " + code, toast());
        }
        // None of these codes is listed, and 201 shows that a 2xx status other than 200 still
        // counts as an error. Each one gets error_code formatted with its number.
        for (int code : new int[] {201, 100, 999}) {
            observer.onNext(reply(code, "\"x\""));
            assertEquals(text(R.string.error_code, code), toast());
        }
        // The data is unchanged, which proves that no error reply reached onSuccess.
        assertEquals("{\"upToken\":\"t1\"}", data[0]);
    }

    /**
     * Wraps the status and data in the {status, data} envelope. The data goes in unquoted, so
     * callers pass JSON text such as "\"x\"".
     */
    private static ResponseBody reply(int status, String data) {
        return ResponseBody.create(MediaType.get("application/json"), "{\"status\":" + status + ",\"data\":" + data + "}");
    }

    @Test
    public void noNetworkToastsAndCallsOnNoNetwork() throws Exception {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The shadow reports the active network as a disconnected Wi-Fi link, so the observer
        // finds no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SigninActivity a = start(SigninActivity.class);
        // Index 0 records onNoNetwork and index 1 records onSuccess.
        boolean[] called = {false, false};
        // Built with the activity, which gives the observer the loadingDialog checked below.
        LoadingObserver observer = new LoadingObserver(a) {
            @Override
            public void onNoNetwork() {
                called[0] = true;
            }

            @Override
            public void onSuccess(String value) {
                called[1] = true;
            }
        };
        // The assertions follow subscribe with no wait. So the no-network handling must run during
        // subscription on this thread, before any IO work.
        ApiClient.instance.create(SigninApi.class).signIn("nobody01", "secret1", "", "1", "Ourphoto")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        assertTrue(called[0]);
        assertTrue(observer.mDisposable.isDisposed());
        assertFalse(observer.loadingDialog.isShowing());
        assertEquals(text(R.string.unconnected_network), toast());
    }

    @Test
    public void cancellingTheLoadingDialogDisposesTheRequest() throws Exception {
        // Registers the account so that the form passes its row checks and actually sends the
        // request.
        register("ivan01");
        SigninActivity a = start(SigninActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_signin);
        type(list, 0, R.id.et_item_icon_edit_text, "ivan01");
        type(list, 1, R.id.et_item_password, "secret1");
        // The latch is released only after the dialog has been cancelled.
        CountDownLatch hold = new CountDownLatch(1);
        // The request waits until the dialog is cancelled, so the reply cannot come first.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(r -> new Thread(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                // A task interrupted while it waits is dropped without running.
                return;
            }
            r.run();
        }).start()));
        a.findViewById(R.id.tv_submit_signin).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The dialog is cancelled rather than dismissed, so its cancel path runs. That path shows
        // the cancelled toast and disposes the request.
        loading.cancel();
        assertEquals(text(R.string.cancelled), toast());
        // Releasing the latch lets the held request run. The sleep gives it time to finish, and
        // the unchanged toast, login flag and screen show that its reply was ignored.
        hold.countDown();
        Thread.sleep(500);
        assertEquals(text(R.string.cancelled), toast());
        assertFalse(SPUtils.getInstance().getBoolean("login"));
        assertFalse(startedScreen(a, MainActivity.class));
        // Restores the default schedulers for later tests.
        RxJavaPlugins.reset();
    }
}
