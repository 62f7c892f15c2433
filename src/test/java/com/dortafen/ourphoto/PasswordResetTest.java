/*
 * Tests PasswordResetActivity, whose list rows are the new password, its confirmation, the email
 * with a send-code icon and countdown, and the verification code. One test runs the whole reset
 * for a signed-in user with the code the server mailed. Another calls the success callback
 * directly with no user signed in. The last submits bad input step by step and drives resendTimer
 * by hand.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dortafen.ourphoto.ui.PasswordResetActivity;

import app.callback.ResetPasswordCallback;
import app.photo.UserPrefsKt;

import org.junit.Test;

/** Job 4: password reset with a mailed code (action 2), its checks in order and its countdown row. */
public class PasswordResetTest extends AppTestCase {
    private static final int TIMER = R.id.tv_timer_item_email_password_reset;

    @Test
    public void resetSendsACodeAndChangesThePasswordWhileLoggedIn() throws Exception {
        signIn("frank01");
        PasswordResetActivity a = start(PasswordResetActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_password_reset);
        type(list, 0, R.id.et_item_password, "newpass1");
        type(list, 1, R.id.et_item_password, "newpass1");
        type(list, 2, R.id.et_title_item_email_password_reset, "frank01@mail.test");
        click(row(list, 2), R.id.iv_desc_item_email_password_reset);
        waitUntil(() -> text(R.string.verification_code_has_been_sent).equals(toast()));
        // While counting down, the row shows the seconds left as "<n>s", and the email field is
        // locked.
        assertTrue(shown(list, 2, TIMER).matches("[1-6]?[0-9]s"));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(TIMER).getVisibility());
        assertFalse(row(list, 2).findViewById(R.id.et_title_item_email_password_reset).isEnabled());
        // mailedCode reads the code sent to that address.
        type(list, 3, R.id.et_item_icon_edit_text, mailedCode("frank01@mail.test"));
        a.findViewById(R.id.tv_submit_password_reset).performClick();
        waitUntil(a::isFinishing);
        assertEquals(text(R.string.success), toast());
        // The new password is saved in the user's preferences, and the server accepts it at
        // sign-in.
        assertEquals("newpass1", SPUtils.getInstance(UserPrefsKt.getSpName()).getString("user.password"));
        assertEquals(200, post("user/signin", null, "user_name_or_email", "frank01", "password", "newpass1",
                "device_token", "", "device", "1").get("status").getAsInt());
    }

    @Test
    public void resetWhileLoggedOutStoresNoPassword() throws Exception {
        PasswordResetActivity a = start(PasswordResetActivity.class);
        // On success the screen finishes; with no one signed in, no "user.password" key is
        // written.
        new ResetPasswordCallback(a, "newpass1", a).onSuccess("ok");
        assertTrue(a.isFinishing());
        assertFalse(SPUtils.getInstance(UserPrefsKt.getSpName()).contains("user.password"));
    }

    /** Only the first failing check marks its row; lengths are taken after trim. */
    @Test
    public void checksRunInOrderAndTheCountdownRowTicksAndResets() throws Exception {
        PasswordResetActivity a = start(PasswordResetActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_password_reset);
        View submit = a.findViewById(R.id.tv_submit_password_reset);
        // " 12345 " trims to five characters and fails, and the confirmation row is not marked.
        type(list, 0, R.id.et_item_password, " 12345 ");
        type(list, 1, R.id.et_item_password, "123456");
        submit.performClick();
        assertEquals(text(R.string.invalid_password), shown(list, 0, R.id.tv_error_item_password));
        assertEquals("", a.items.get(1).getDesc());
        type(list, 0, R.id.et_item_password, "123456");
        // A five-character confirmation fails the same length check as the password.
        type(list, 1, R.id.et_item_password, "12345");
        submit.performClick();
        assertEquals(text(R.string.invalid_password), a.items.get(1).getDesc());
        type(list, 1, R.id.et_item_password, "1234567");
        submit.performClick();
        assertEquals(text(R.string.passwords_do_not_match), shown(list, 1, R.id.tv_error_item_password));
        // Trimmed, "123456 " matches the password, so the email check comes next.
        type(list, 1, R.id.et_item_password, "123456 ");
        type(list, 2, R.id.et_title_item_email_password_reset, "gina01@mail");
        submit.performClick();
        assertEquals(text(R.string.invalid_email_address), shown(list, 2, R.id.tv_error_item_email_password_reset));
        type(list, 2, R.id.et_title_item_email_password_reset, "gina01@mail.");
        // The send-code icon checks the email too and puts its error in the item's ext, not its
        // desc; "gina01@mail." fails.
        click(row(list, 2), R.id.iv_desc_item_email_password_reset);
        assertEquals(text(R.string.invalid_email_address), a.items.get(2).getExt());
        type(list, 2, R.id.et_title_item_email_password_reset, "gina01@mail.test");
        submit.performClick();
        // With the other fields valid and no code entered, the code row is flagged.
        assertEquals(text(R.string.invalid_verification_code), shown(list, 3, R.id.tv_desc_item_icon_edit_text));

        a.items.get(2).setEnabled(true);
        // 59 980 ms left shows as "59s": whole seconds, with the rest dropped.
        a.resendTimer.onTick(59_980);
        assertEquals("59s", shown(list, 2, TIMER));
        // Finishing hides the timer, unlocks the email field and clears its desc.
        a.resendTimer.onFinish();
        assertFalse(row(list, 2).findViewById(TIMER).getVisibility() == View.VISIBLE);
        assertTrue(row(list, 2).findViewById(R.id.et_title_item_email_password_reset).isEnabled());
        assertEquals("", a.items.get(2).getDesc());
    }
}
