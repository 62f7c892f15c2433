/*
 * Feeds push messages to the app's receiver as broadcasts and checks what each message type does.
 * The test reads the local device table and the posted notification, including the screen the
 * notification opens. Messages whose sender is the signed-in user change the table and notify.
 * Accept, refuse and unbind messages from another user only post refresh events on the EventBus.
 * Rows are stored through DeviceSupport's device and store helpers before each push.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.dortafen.ourphoto.http.entity.UserDevice;
import com.dortafen.ourphoto.ui.DeviceUserActivity;
import com.dortafen.ourphoto.ui.DevicesActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.photo.TextHolder;
import app.photo.UserPrefsKt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PushTest extends DeviceSupport {
    /**
     * Subscriber calls can add while the test thread polls size, so a copy-on-write list is used.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(TextHolder event) {
        events.add(event.value);
    }

    /** Sends a push message the way the push SDK hands it to the app's receiver. */
    private static void push(String type, int device, int sender, String name) {
        Context app = RuntimeEnvironment.getApplication();
        // receive_id goes as a JSON string and sender_id as a number, and sender_account is fixed
        // at 100042; that account shows up in the text when sender_name is empty.
        String content = "{\"type\":\"" + type + "\",\"receive_id\":\"" + device + "\",\"sender_id\":" + sender
                + ",\"sender_name\":\"" + name + "\",\"sender_account\":100042}";
        // The explicit package limits the broadcast to this app's receivers, which is where the
        // push SDK's ACTION_RECEIVE is handled.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("title", type).putExtra("content", content));
    }

    private static Notification notification() {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the notification posted with id 1, or null if none has been posted.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    /** Waits for the notification with this text; answers the screen it opens. */
    private static Intent notified(String text) throws Exception {
        // Each push replaces the notification text, so the wait is for this exact text rather than
        // for any notification; String.valueOf turns a missing text into "null", which never
        // matches.
        waitUntil(() -> notification() != null && text.equals(String.valueOf(notification().extras.getCharSequence(Notification.EXTRA_TEXT))));
        // The content PendingIntent's saved intent shows which screen a tap would open.
        return shadowOf(notification().contentIntent).getSavedIntent();
    }

    @Test
    public void theFourMessageTypesChangeTheTableAndNotify() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The "message" channel must already exist with the localized name before any push
        // arrives.
        assertEquals(text(R.string.messages), app.getSystemService(NotificationManager.class).getNotificationChannel("message").getName().toString());
        signIn("push18a");
        int me = UserPrefsKt.getUserId();
        // Device 1 and 2 start pending ("2"), device 4 accepted; device 3 is the user's own
        // device, which a second user asks to bind.
        store(device(1, "Hall", "bounddevice", "2"), device(2, "Attic", "bounddevice", "2"),
                device(3, "Den", "mydevice", "1"), device(4, "Barn", "bounddevice", "1"));
        push("acceptBoundDevice", 1, me, "");
        Intent open = notified(text(R.string.accepted_your_bind_request, "Hall"));
        assertEquals(DevicesActivity.class.getName(), open.getComponent().getClassName());
        // Accepting flips device 1 from "2" to "1" in place, while refusing and unbinding below
        // delete the row.
        assertEquals("1", db(() -> dao().getUserDeviceById(1)).isAccepted());
        push("refuseBoundDevice", 2, me, "");
        notified(text(R.string.rejected_your_bind_request, "Attic"));
        assertNull(db(() -> dao().getUserDeviceById(2)));
        push("unbindDevice", 4, me, "");
        notified(text(R.string.lifts_the_binding_relationship_with_you, "Barn"));
        assertNull(db(() -> dao().getUserDeviceById(4)));

        // A sender of me + 1 makes this a request from someone else to bind the user's own device
        // 3.
        push("userBoundDevice", 3, me + 1, "");
        // With an empty sender_name the text falls back to the sender_account, 100042.
        open = notified(text(R.string.request_to_bind_your_device, "100042"));
        assertEquals(DeviceUserActivity.class.getName(), open.getComponent().getClassName());
        // The notification passes the device row itself as a parcelable extra, so the request
        // screen opens on device 3.
        assertEquals(3, ((UserDevice) open.getParcelableExtra("userDevice")).getDevice_id());
        push("userBoundDevice", 3, me + 1, "bob");
        // A non-empty sender_name is used in place of the account.
        notified(text(R.string.request_to_bind_your_device, "bob"));
    }

    @Test
    public void answersSentByAnotherUserOnlyRefreshTheUsersScreen() throws Exception {
        signIn("push18b");
        // Any id other than the signed-in one makes these answers someone else's, taking the
        // refresh-only path.
        int other = UserPrefsKt.getUserId() + 1;
        store(device(1, "Hall", "mydevice", "2"));
        EventBus.getDefault().register(this);
        try {
            push("acceptBoundDevice", 1, other, "");
            push("refuseBoundDevice", 1, other, "");
            push("unbindDevice", 1, other, "");
            waitUntil(() -> events.size() == 3);
        } finally {
            // Unregistering in finally keeps this test object from staying subscribed on the
            // shared default bus if the wait times out.
            EventBus.getDefault().unregister(this);
        }
        // One refresh.deviceUser event per push, three in all, in arrival order.
        assertEquals("[refresh.deviceUser, refresh.deviceUser, refresh.deviceUser]", events.toString());
        // The row is untouched: still "2" although an accept message came in.
        assertEquals("2", db(() -> dao().getUserDeviceById(1)).isAccepted());
        // No notification is posted for another user's answers.
        assertNull(notification());
    }
}
