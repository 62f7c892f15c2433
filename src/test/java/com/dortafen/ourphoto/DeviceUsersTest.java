/*
 * Drives the device users screen against the server and the app's own activities. open() signs the
 * owner in, activates a frame, sets its plan and flow through a GET, and binds each guest with
 * their own token as "bounddevice". It then reads the owner's device list and starts
 * DeviceUserActivity with that entry as "userDevice", waiting until the owner is the one accepted
 * user. The first test walks the flow row, accepts and refuses requests, and renames and removes a
 * user. The second toggles the accept-new-users switch and checks the flag the server stores.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.dortafen.ourphoto.http.entity.UserDevice;
import com.dortafen.ourphoto.ui.DeviceUserActivity;
import com.dortafen.ourphoto.ui.EditNameActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DeviceUsersTest extends DeviceSupport {
    /**
     * Ids of a users-list row: its name text, edit icon and delete icon.
     */
    private static final int NAME = R.id.tv_title_item_imagesc_textmsc_imagemec_imageec;
    private static final int EDIT = R.id.iv_content_item_imagesc_textmsc_imagemec_imageec;
    private static final int DELETE = R.id.iv_desc_item_imagesc_textmsc_imagemec_imageec;

    /** Signs in the owner, activates a device for them and opens its users screen as the device list does. */
    private static DeviceUserActivity open(String owner, String frame, String plan, String... guests) throws Exception {
        signIn(owner);
        int id = activate(token(), frame, "Den");
        get("standin/device?frame_id=" + frame + "&plan=" + plan + "&flow=500");
        for (String guest : guests) {
            ok(post("device/bind", otherUser(guest), "user_id", "0", "frame_id", frame, "device_email", "",
                    "device_name", "Gran", "type", "bounddevice"));
        }
        // Entry 0 is taken as the activated device because the owner has bound nothing else; the
        // next assertion checks its id.
        UserDevice device = new Gson().fromJson(ok(post("device/list", token())).getAsJsonArray("data").get(0), UserDevice.class);
        assertEquals(id, device.getDevice_id());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceUserActivity.class).putExtra("userDevice", device);
        DeviceUserActivity screen = start(DeviceUserActivity.class, intent);
        // Guests stay pending, so only the owner counts as accepted once loading ends.
        waitUntil(() -> screen.acceptedUsers.size() == 1);
        return screen;
    }

    @Test
    public void ownerManagesFlowRequestsAndUsers() throws Exception {
        DeviceUserActivity screen = open("owner15a", "frm15a", "limited", "guest15a", "guest15b");
        View flow = row(screen.findViewById(R.id.rv_detail_device_user), 0);
        assertEquals(text(R.string.available, "500.000MB"), text(flow, R.id.tv_content_item_title_content_ext));
        // Confirming the dialog that the flow row opens must lead to an ACTION_VIEW intent.
        flow.performClick();
        confirm();
        assertEquals(Intent.ACTION_VIEW, started(screen).getAction());

        RecyclerView users = screen.findViewById(R.id.rv_users_device_user);
        RecyclerView requests = screen.findViewById(R.id.rv_new_users_device_user);
        assertEquals("owner15a", text(row(users, 0), NAME));
        // The owner's own row offers no delete icon.
        assertFalse(row(users, 0).findViewById(DELETE).getVisibility() == View.VISIBLE);
        assertEquals("guest15a", text(row(requests, 0), R.id.tv_name_item_new_user));
        // Accepting guest15a moves it to the users list (2 accepted, 1 pending), so guest15b
        // becomes request row 0 and is refused there.
        click(row(requests, 0), R.id.tv_accept_item_new_user);
        waitUntil(() -> screen.acceptedUsers.size() == 2 && screen.pendingUsers.size() == 1);
        click(row(requests, 0), R.id.tv_refuse_item_new_user);
        waitUntil(() -> screen.pendingUsers.isEmpty());
        // tokenOf signs each guest in again: the accepted guest now lists the device, and the
        // refused one lists nothing.
        assertEquals(1, ok(post("device/list", tokenOf("guest15a"))).getAsJsonArray("data").size());
        assertEquals(0, ok(post("device/list", tokenOf("guest15b"))).getAsJsonArray("data").size());

        // Row 1 is guest15a, the user accepted second; its edit icon opens EditNameActivity with
        // type "user".
        click(row(users, 1), EDIT);
        Intent edit = started(screen);
        assertEquals("user", edit.getStringExtra("type"));
        EditNameActivity rename = start(EditNameActivity.class, edit);
        type(rename.findViewById(R.id.rv_update), 0, R.id.et_item_icon_edit_text, "Aunt May");
        rename.findViewById(R.id.tv_submit_update).performClick();
        waitUntil(rename::isFinishing);
        // The size check keeps the wait from reading row 1 while the list is being refilled.
        waitUntil(() -> screen.acceptedUsers.size() == 2 && text(row(users, 1), NAME).equals("Aunt May"));

        click(row(users, 1), DELETE);
        confirm();
        waitUntil(() -> screen.acceptedUsers.size() == 1);
        assertEquals(0, ok(post("device/list", tokenOf("guest15a"))).getAsJsonArray("data").size());
    }

    @Test
    public void acceptNewUsersSwitchIsSentAndSetBackOnFailure() throws Exception {
        DeviceUserActivity screen = open("owner15b", "frm15b", "unlimited");
        assertNull(screen.deviceFlowAdapter);
        Switch accept = screen.findViewById(R.id.switch_accept_new_users_device_user);
        assertTrue(accept.isChecked());
        // The switch starts on; one click turns it off, and the server then reports
        // isAcceptNewUsers "2".
        accept.performClick();
        waitUntil(() -> text(R.string.success).equals(toast()));
        assertEquals("2", ok(post("device/list", token())).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("isAcceptNewUsers").getAsString());

        // Opened again with the flag off, the switch already shows the server's state: the first
        // toggle must still be sent.
        Intent again = new Intent(screen.getIntent());
        DeviceUserActivity reopened = start(DeviceUserActivity.class, again);
        Switch acceptAgain = reopened.findViewById(R.id.switch_accept_new_users_device_user);
        waitUntil(() -> reopened.acceptedUsers.size() == 1);
        assertFalse(acceptAgain.isChecked());
        // Turning it back on must reach the server, which then reports "1".
        acceptAgain.performClick();
        waitUntil(() -> "1".equals(ok(post("device/list", token())).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("isAcceptNewUsers").getAsString()));

        // With the device deleted on the server, the next toggle (off to on) fails: the toast ends
        // with ", 117" and the switch goes back to off.
        ok(post("device/delete", token(), "user_id", "0", "device_id", "" + screen.userDevice.getDevice_id()));
        accept.performClick();
        waitUntil(() -> toast().endsWith(", 117"));
        assertFalse(accept.isChecked());
    }
}
