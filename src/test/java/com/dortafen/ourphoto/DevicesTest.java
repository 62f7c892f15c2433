/*
 * Exercises the devices screen and its Room tables. Each test starts from empty tables, and
 * actions append "tag:device" rows to the messages table, which the tests read oldest first.
 * Activating or binding adds tag 3, and deleting or unbinding adds tag 4, each with the device
 * name at that moment. The first two tests go through the server: one activates, renames and
 * deletes an own device, and the other binds another user's device, waits for the owner's answer
 * and unbinds it. The rest seed rows locally to check how the lists split, how the activate and
 * bind forms report errors, and how the DAOs and schema behave.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.db.MyDatabase_Impl;
import com.dortafen.ourphoto.db.entity.MessageEntity;
import com.dortafen.ourphoto.http.entity.UserDevice;
import com.dortafen.ourphoto.ui.ActivateDeviceActivity;
import com.dortafen.ourphoto.ui.BindDeviceActivity;
import com.dortafen.ourphoto.ui.DeviceUserActivity;
import com.dortafen.ourphoto.ui.DevicesActivity;
import com.dortafen.ourphoto.ui.EditNameActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.database.RoomOpenCallback;
import app.db.dao.MessageDaoImpl;
import app.db.dao.UserDeviceDaoImpl;
import app.photo.UserPrefsKt;

import java.util.List;

public class DevicesTest extends DeviceSupport {
    /**
     * Title view of a my-devices row that has edit and delete icons.
     */
    private static final int TITLE0 = R.id.tv_title_item_textsts_textsts_textsb_imageec_imageec;

    @Test
    public void activateRenameAndDeleteAnOwnDevice() throws Exception {
        signIn("owner14a");
        DevicesActivity devices = start(DevicesActivity.class);
        devices.findViewById(R.id.iv_add_my_devices).performClick();
        ActivateDeviceActivity activate = start(ActivateDeviceActivity.class, started(devices));
        RecyclerView form = activate.findViewById(R.id.rv_update);
        // The form's rows are name, device email and frame id, in that order.
        type(form, 0, R.id.et_item_edit_text, "Living Room");
        type(form, 1, R.id.et_item_device_email_address, "frame.one1");
        type(form, 2, R.id.et_item_edit_text, "frm14a");
        activate.findViewById(R.id.tv_submit_update).performClick();
        waitUntil(activate::isFinishing);
        // Activation leaves one message, tag 3, with the name given.
        assertEquals("[3:Living Room]", messages().toString());

        RecyclerView mine = devices.findViewById(R.id.rv_my_devices);
        waitUntil(() -> devices.myDevices.size() == 1);
        View row = row(mine, 0);
        assertEquals("Living Room", text(row, TITLE0));
        // The frame id is shown upper-cased in parentheses: "frm14a" becomes "(FRM14A)".
        assertEquals("(FRM14A)", text(row, R.id.tv_content_item_textsts_textsts_textsb_imageec_imageec));

        click(row, R.id.iv_title_item_textsts_textsts_textsb_imageec_imageec);
        Intent edit = started(devices);
        assertEquals("device", edit.getStringExtra("type"));
        EditNameActivity rename = start(EditNameActivity.class, edit);
        type(rename.findViewById(R.id.rv_update), 0, R.id.et_item_icon_edit_text, "Kitchen");
        rename.findViewById(R.id.tv_submit_update).performClick();
        waitUntil(rename::isFinishing);
        // Waits for the renamed entry, not just for any refill of the list.
        waitUntil(() -> devices.myDevices.size() == 1 && devices.myDevices.get(0).getDevice_name().equals("Kitchen"));

        click(row(mine, 0), R.id.iv_content_item_textsts_textsts_textsb_imageec_imageec);
        confirm();
        waitUntil(() -> devices.myDevices.isEmpty());
        // Deleting adds tag 4 with the name the device had then, Kitchen.
        assertEquals("[3:Living Room, 4:Kitchen]", messages().toString());
        assertEquals(0, ok(post("device/list", token())).getAsJsonArray("data").size());
    }

    @Test
    public void bindAnotherUsersDeviceWaitsForTheOwnerThenUnbinds() throws Exception {
        // The owner only gets a token; signIn afterwards makes token() the binder's.
        String owner = otherUser("owner14b");
        int id = activate(owner, "frm14b", "Hall");
        signIn("binder14b");
        DevicesActivity devices = start(DevicesActivity.class);
        devices.findViewById(R.id.iv_add_other_devices).performClick();
        BindDeviceActivity bind = start(BindDeviceActivity.class, started(devices));
        RecyclerView form = bind.findViewById(R.id.rv_update);
        type(form, 0, R.id.et_item_edit_text, "Grandma");
        // The padded frame id must still bind, so the form trims it before sending.
        type(form, 1, R.id.et_item_edit_text, " frm14b ");
        bind.findViewById(R.id.tv_submit_update).performClick();
        waitUntil(bind::isFinishing);
        RecyclerView others = devices.findViewById(R.id.rv_other_devices);
        waitUntil(() -> devices.otherDevices.size() == 1);
        // Until the owner answers, the row shows the waiting text in parentheses.
        assertEquals("(" + text(R.string.waiting_for_confirmation) + ")", text(row(others, 0), R.id.tv_content_item_textsc_textsc));

        // The owner accepts through the API using the binder's user id; refreshing from the
        // toolbar makes the list reload with accepted "1" and toast the refresh text.
        ok(post("device/request", owner, "request_id", String.valueOf(UserPrefsKt.getUserId()), "device_id", "" + id, "response", "yes"));
        refresh(devices);
        waitUntil(() -> devices.otherDevices.size() == 1 && devices.otherDevices.get(0).isAccepted().equals("1"));
        assertEquals(text(R.string.refresh_successfully), toast());
        View row = row(others, 0);
        assertEquals("Grandma", text(row, R.id.tv_title_item_textsc_textsc_imageec_imageec));
        click(row, R.id.iv_content_item_textsc_textsc_imageec_imageec);
        // The list refills under the open dialog, with another device first: Grandma is still the one unbound.
        store(device(0, "Other", "bounddevice", "1"));
        waitUntil(() -> devices.otherDevices.size() == 2);
        confirm();
        waitUntil(() -> devices.otherDevices.size() == 1 && devices.otherDevices.get(0).getDevice_name().equals("Other"));
        // Binding and unbinding Grandma each left one message, tags 3 and 4.
        assertEquals("[3:Grandma, 4:Grandma]", messages().toString());
        assertEquals(0, ok(post("device/list", token())).getAsJsonArray("data").size());
    }

    @Test
    public void listsSplitByOwnerAndAcceptance() throws Exception {
        // Admin type "mydevice" or "bounddevice" splits the rows into the two lists; accepted "1"
        // or "2" decides whether each one waits.
        store(device(1, "Own", "mydevice", "1"), device(2, "OwnWaiting", "mydevice", "2"),
                device(3, "Bound", "bounddevice", "1"), device(4, "BoundWaiting", "bounddevice", "2"));
        DevicesActivity devices = start(DevicesActivity.class);
        waitUntil(() -> devices.myDevices.size() == 2 && devices.otherDevices.size() == 2);
        // Item types seen: own accepted 0, bound accepted 1, and 2 for any waiting row, which uses
        // the plain title-and-content layout.
        assertEquals("Own:0 OwnWaiting:2", types(devices.myDevices));
        assertEquals("Bound:1 BoundWaiting:2", types(devices.otherDevices));
        String waiting = "(" + text(R.string.waiting_for_confirmation) + ")";
        assertEquals(waiting, text(row(devices.findViewById(R.id.rv_my_devices), 1), R.id.tv_content_item_textsc_textsc));
        assertEquals("OwnWaiting", text(row(devices.findViewById(R.id.rv_my_devices), 1), R.id.tv_title_item_textsc_textsc));

        // A waiting own device opens nothing; an accepted one starts DeviceUserActivity with its
        // row as "userDevice".
        row(devices.findViewById(R.id.rv_my_devices), 1).performClick();
        assertNull(started(devices));
        row(devices.findViewById(R.id.rv_my_devices), 0).performClick();
        UserDevice extra = started(devices).getParcelableExtra("userDevice");
        assertEquals(DeviceUserActivity.class.getName(), started(devices).getComponent().getClassName());
        assertEquals(1, extra.getDevice_id());
    }

    /**
     * Joins "name:itemType" with single spaces, for example "Own:0 OwnWaiting:2"; an empty list
     * gives "".
     */
    private static String types(List<UserDevice> list) {
        StringBuilder s = new StringBuilder();
        for (UserDevice d : list) s.append(s.length() == 0 ? "" : " ").append(d.getDevice_name()).append(':').append(d.getItemType());
        return s.toString();
    }

    @Test
    public void activateAndBindFormsFlagTheFirstFailingFieldOnly() throws Exception {
        ActivateDeviceActivity activate = start(ActivateDeviceActivity.class);
        RecyclerView form = activate.findViewById(R.id.rv_update);
        View submit = activate.findViewById(R.id.tv_submit_update);
        submit.performClick();
        // With every field empty, only the name row is flagged and the other two stay empty.
        assertErrors(form, text(R.string.invalid_device_name) + "||");
        type(form, 0, R.id.et_item_edit_text, "Den");
        type(form, 1, R.id.et_item_device_email_address, "abcde");
        // Email "abcde" fails; frame id "1" would fail too, but it is not flagged because the
        // email check comes first.
        type(form, 2, R.id.et_item_edit_text, "1");
        submit.performClick();
        assertErrors(form, "|" + text(R.string.email_address_rule) + "|");
        type(form, 1, R.id.et_item_device_email_address, "ab-cdef");
        // "ab-cdef" passes the email check; " 12345 " trims to five characters and fails the frame
        // id check.
        type(form, 2, R.id.et_item_edit_text, " 12345 ");
        submit.performClick();
        assertErrors(form, "||" + text(R.string.invalid_frame_id));
        // While any error is shown, the screen neither finishes nor shows a dialog.
        assertTrue(!activate.isFinishing() && ShadowDialog.getLatestDialog() == null);

        BindDeviceActivity bind = start(BindDeviceActivity.class);
        RecyclerView bindForm = bind.findViewById(R.id.rv_update);
        // The bind form has two rows, name and frame id; "123456" passes, and the empty name is
        // what fails.
        type(bindForm, 1, R.id.et_item_edit_text, "123456");
        bind.findViewById(R.id.tv_submit_update).performClick();
        assertErrors(bindForm, text(R.string.invalid_device_name) + "|");
        type(bindForm, 0, R.id.et_item_edit_text, "Den");
        type(bindForm, 1, R.id.et_item_edit_text, "12345");
        bind.findViewById(R.id.tv_submit_update).performClick();
        assertErrors(bindForm, "|" + text(R.string.invalid_frame_id));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Waits for the error texts of the form's rows, joined with "|" (a row's refresh may come 200 ms late). */
    private static void assertErrors(RecyclerView form, String expected) throws Exception {
        // If the wait times out, the finally block still asserts, so the failure shows the
        // expected and the actual text.
        try {
            waitUntil(() -> errors(form).equals(expected));
        } finally {
            assertEquals(expected, errors(form));
        }
    }

    private static String errors(RecyclerView form) throws Exception {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < form.getAdapter().getItemCount(); i++) {
            View row = row(form, i);
            View error = row.findViewById(R.id.tv_error_item_edit_text);
            // A row without the plain error view is the device email row, whose error view has its
            // own id; joining with "|" gives "a||" for three rows when only the first fails.
            s.append(i == 0 ? "" : "|").append(text(row, error != null ? R.id.tv_error_item_edit_text : R.id.tv_error_item_device_email_address));
        }
        return s.toString();
    }

    @Test
    public void roomTablesKeepOneRowPerDeviceAndNumberMessages() throws Exception {
        UserDeviceDaoImpl dao = dao();
        UserDevice checked = device(2, "Two", "bounddevice", "1");
        checked.setChecked(true);
        // Row 2 is checked, and row 3 waits (accepted "2").
        store(device(1, "One", "mydevice", "1"), checked, device(3, "Three", "mydevice", "2"));
        // Inserting id 1 again replaces its row, so only "One again" is read back.
        store(device(1, "One again", "mydevice", "1"));
        LiveData<List<UserDevice>> accepted = dao.getAcceptedDevices();
        LiveData<List<UserDevice>> checkedAccepted = dao.getCheckedAcceptedDevices();
        // The empty observers make the LiveData queries run; without one, getValue stays null.
        accepted.observeForever(list -> { });
        checkedAccepted.observeForever(list -> { });
        waitUntil(() -> accepted.getValue() != null && checkedAccepted.getValue() != null);
        // Accepted rows leave out Three, and rows read back carry item type 0; the checked query
        // keeps only Two.
        assertEquals("One again:0 Two:0", types(accepted.getValue()));
        assertEquals("Two:0", types(checkedAccepted.getValue()));

        assertEquals("Three", db(() -> dao.getUserDeviceById(3)).getDevice_name());
        UserDevice three = device(3, "Three accepted", "mydevice", "1");
        three.setChecked(true);
        db(() -> {
            // Updating the absent id 9 adds no row, and the delete matches id 2 alone, whatever
            // the other fields hold.
            dao.update(three, device(9, "Nine", "mydevice", "1"));
            dao.delete(device(2, "any name", "", ""));
            return null;
        });
        waitUntil(() -> types(checkedAccepted.getValue()).equals("Three accepted:0"));
        assertEquals("One again:0 Three accepted:0", types(accepted.getValue()));
        assertNull(db(() -> dao.getUserDeviceById(9)));
        assertTrue(db(() -> dao.getUserDeviceById(3)).isChecked());
        db(() -> {
            dao.deleteAll();
            return null;
        });
        // deleteAll shows up as the observed query going empty.
        waitUntil(() -> accepted.getValue().isEmpty());

        MessageDaoImpl messages = (MessageDaoImpl) MyDatabase.INSTANCE.messageDao();
        db(() -> {
            // The query orders by id, so the two rows come back in insertion order as "3:A, 4:B".
            messages.insert(new MessageEntity(0, 3, 1, "A", "", ""), new MessageEntity(0, 4, 2, "B", "", ""));
            return null;
        });
        assertEquals("[3:A, 4:B]", messages().toString());
        SupportSQLiteDatabase sqlite = MyDatabase.INSTANCE.getOpenHelper().getWritableDatabase();
        // Runs the open callback's schema check against the live database; on a mismatch,
        // expectedFoundMsg lists what was expected and what was found.
        RoomOpenHelper.ValidationResult schema = db(() -> new RoomOpenCallback((MyDatabase_Impl) MyDatabase.INSTANCE, 2).onValidateSchema(sqlite));
        assertTrue(schema.expectedFoundMsg, schema.isValid);
    }
}
