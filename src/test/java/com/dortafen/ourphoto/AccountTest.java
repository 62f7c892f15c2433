/*
 * Checks the account screens end to end against the in-JVM server. Each test signs in a fresh
 * account through AppTestCase, then drives the forms by typing into rows and clicking submit. It
 * waits on the looper through waitUntil before reading row texts, stored preferences or server
 * replies. Failed checks must leave the screen open and the stored values unchanged.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dortafen.ourphoto.ui.AccountActivity;
import com.dortafen.ourphoto.ui.ChangePasswordActivity;
import com.dortafen.ourphoto.ui.MainActivity;
import com.dortafen.ourphoto.ui.SettingsActivity;
import com.dortafen.ourphoto.ui.UpdateEmailActivity;
import com.dortafen.ourphoto.ui.UpdateUsernameActivity;

import org.junit.Test;

import app.photo.UserPrefsKt;

public class AccountTest extends AccountSupport {
    /**
     * The password comes from the app's own preferences file, named by getSpName, not from the
     * default instance that resetApp clears.
     */
    private static String password() {
        return SPUtils.getInstance(UserPrefsKt.getSpName()).getString("user.password");
    }

    /**
     * Polls the row until its text equals expected, within waitUntil's 10-second limit.
     */
    private static void waitForRow(RecyclerView list, int position, int id, String expected) throws Exception {
        waitUntil(() -> expected.equals(shown(list, position, id)));
    }

    @Test
    public void accountRowsUpdateNameEmailAndPassword() throws Exception {
        // Home, Settings and Account are started before any edit, so the later asserts show that
        // screens already open pick up the changes.
        signIn("account1");
        MainActivity home = start(MainActivity.class);
        RecyclerView settings = start(SettingsActivity.class).findViewById(R.id.rv_settings);
        AccountActivity account = start(AccountActivity.class);
        RecyclerView rows = account.findViewById(R.id.rv_account);
        assertEquals("account1", content(rows, 0));
        assertEquals("account1@mail.test", content(rows, 1));
        Class<?>[] screens = {UpdateUsernameActivity.class, UpdateEmailActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < 3; i++) {
            // getNextStartedActivity takes each intent off the queue, so each pass sees the screen
            // that its own row opened.
            row(rows, i).performClick();
            assertEquals(screens[i].getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        }

        UpdateUsernameActivity name = start(UpdateUsernameActivity.class);
        type(name.findViewById(R.id.rv_update), 0, R.id.et_title_item_username, "account1b");
        name.findViewById(R.id.tv_submit_update).performClick();
        // The screen finishes only after a successful update, so waiting on it waits for the
        // server round trip.
        waitUntil(name::isFinishing);
        assertEquals("account1b", UserPrefsKt.getName());
        assertEquals("account1b", content(rows, 0));
        assertEquals("account1b", content(settings, 0));
        assertEquals("account1b", String.valueOf(((TextView) home.findViewById(R.id.tv_name_main)).getText()));

        UpdateEmailActivity email = start(UpdateEmailActivity.class);
        RecyclerView form = email.findViewById(R.id.rv_update);
        type(form, 0, R.id.et_title_item_email, "account1b@mail.test");
        click(row(form, 0), R.id.iv_desc_item_email);
        // The send icon sends a code; the test waits for the toast before asking the server for
        // that code.
        waitUntil(() -> text(R.string.verification_code_has_been_sent).equals(toast()));
        // The server has mailed a six-character code to the new address.
        assertEquals(6, mailedCode("account1b@mail.test").length());
        email.findViewById(R.id.tv_submit_update).performClick();
        waitUntil(email::isFinishing);
        assertEquals("account1b@mail.test", UserPrefsKt.getEmail());
        assertEquals("account1b@mail.test", content(rows, 1));

        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        form = change.findViewById(R.id.rv_change_password);
        type(form, 0, R.id.et_item_password, "secret1");
        type(form, 1, R.id.et_item_password, "secret2");
        type(form, 2, R.id.et_item_password, "secret2");
        change.findViewById(R.id.tv_submit_change_password).performClick();
        waitUntil(change::isFinishing);
        assertEquals("secret2", password());
        // Signing in with the new name and password returns status 200, which shows the server
        // stored both changes.
        assertEquals(200, post("user/signin", null, "user_name_or_email", "account1b", "password", "secret2").get("status").getAsInt());
    }

    /** The username rule shows on the row without a request; an unchanged name just closes. */
    @Test
    public void updateUsernameRuleAndUnchangedName() throws Exception {
        signIn("account2");
        UpdateUsernameActivity name = start(UpdateUsernameActivity.class);
        RecyclerView form = name.findViewById(R.id.rv_update);
        // This name breaks the username rule, so the error appears on row 0 and the screen stays
        // open.
        type(form, 0, R.id.et_title_item_username, "ab-c");
        name.findViewById(R.id.tv_submit_update).performClick();
        waitForRow(form, 0, R.id.tv_error_item_username, text(R.string.username_rule));
        assertFalse(name.isFinishing());
        // The padded current name counts as unchanged, so the screen closes at once with no
        // waiting and the stored name stays "account2".
        type(form, 0, R.id.et_title_item_username, " account2 ");
        name.findViewById(R.id.tv_submit_update).performClick();
        assertTrue(name.isFinishing());
        assertEquals("account2", UserPrefsKt.getName());
    }

    /** The send icon refuses the stored address (no code mailed); submit refuses an invalid one. */
    @Test
    public void updateEmailRefusesTheStoredAndInvalidAddresses() throws Exception {
        signIn("account3");
        UpdateEmailActivity email = start(UpdateEmailActivity.class);
        RecyclerView form = email.findViewById(R.id.rv_update);
        // The address typed is the account's own, which the send icon refuses.
        type(form, 0, R.id.et_title_item_email, "account3@mail.test");
        click(row(form, 0), R.id.iv_desc_item_email);
        waitForRow(form, 0, R.id.tv_error_item_email, text(R.string.email_has_already_been_taken));
        // Without an "@" the address is refused on submit, and the stored email stays the same.
        type(form, 0, R.id.et_title_item_email, "account3.mail.test");
        email.findViewById(R.id.tv_submit_update).performClick();
        waitForRow(form, 0, R.id.tv_error_item_email, text(R.string.invalid_email_address));
        assertFalse(email.isFinishing());
        assertEquals("account3@mail.test", UserPrefsKt.getEmail());
    }

    /** Each length check marks its own row; then current must match the stored password, then new and confirm. */
    @Test
    public void changePasswordChecksLengthsCurrentAndMatch() throws Exception {
        signIn("account4");
        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        RecyclerView form = change.findViewById(R.id.rv_change_password);
        // Each case holds current, new and confirm passwords, the row index that should show the
        // error, and the expected error text. For example, "12345" as current fails the length
        // check on row 0; "secret9" passes the length check but does not match the stored
        // "secret1"; confirm "secret3" differs from new "secret2", so row 2 shows the mismatch.
        String[][] cases = {
                {"12345", "secret2", "secret2", "0", text(R.string.invalid_password)},
                {"secret1", "12345", "secret2", "1", text(R.string.invalid_password)},
                {"secret1", "secret2", "12345", "2", text(R.string.invalid_password)},
                {"secret9", "secret2", "secret2", "0", text(R.string.password_is_incorrect)},
                {"secret1", "secret2", "secret3", "2", text(R.string.passwords_do_not_match)}};
        for (String[] c : cases) {
            // The form is reused, so each case overwrites all three rows before submitting.
            for (int i = 0; i < 3; i++) {
                type(form, i, R.id.et_item_password, c[i]);
            }
            change.findViewById(R.id.tv_submit_change_password).performClick();
            waitForRow(form, Integer.parseInt(c[3]), R.id.tv_error_item_password, c[4]);
        }
        // Every case is refused, so the screen stays open and the stored password is still the one
        // set at registration.
        assertFalse(change.isFinishing());
        assertEquals("secret1", password());
    }
}
