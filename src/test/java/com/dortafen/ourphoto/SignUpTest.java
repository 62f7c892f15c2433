/*
 * Checks sign-up: sending a code with its countdown on the email row, registering and handing the
 * name back to the caller, and the check on each row. Row errors are read from the activity's
 * items list, and the test also checks the same text as the list rows show it.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortafen.ourphoto.ui.SignUpActivity;

import org.junit.Test;

import java.time.Duration;

/** Job 3: sign-up with its code countdown, and the rules of its rows. */
public class SignUpTest extends AppTestCase {
    @Test
    public void signUpSendsACodeRegistersAndReturnsTheName() throws Exception {
        SignUpActivity a = start(SignUpActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_sign_up);
        type(list, 0, R.id.et_title_item_username, "carol01");
        type(list, 1, R.id.et_item_password, "secret1");
        type(list, 2, R.id.et_item_password, "secret1");
        type(list, 3, R.id.et_title_item_email, "carol01@mail.test");
        // Tapping the email row's icon asks for a code to be sent.
        click(row(list, 3), R.id.iv_desc_item_email);
        waitUntil(() -> text(R.string.verification_code_has_been_sent).equals(toast()));
        assertTrue(mailedCode("carol01@mail.test") != null);
        // The countdown text is a number of seconds, which this pattern allows from 0s to 69s.
        assertTrue(a.items.get(3).getDesc().matches("[1-6]?[0-9]s"));
        assertFalse(row(list, 3).findViewById(R.id.et_title_item_email).isEnabled());
        // Calling onTick by hand with 59980 ms left gives "59s", so the fraction of a second is
        // dropped.
        a.countDownTimer.onTick(59_980);
        assertEquals("59s", a.items.get(3).getDesc());
        // The list row redraws separately from the item, so the test waits for its timer text.
        waitUntil(() -> "59s".equals(((TextView) row(list, 3).findViewById(R.id.tv_timer_item_email)).getText().toString()));
        // Moving the main looper past the countdown clears the text and turns the email field back
        // on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("", a.items.get(3).getDesc());
        assertTrue(row(list, 3).findViewById(R.id.et_title_item_email).isEnabled());

        a.findViewById(R.id.tv_submit_sign_up).performClick();
        waitUntil(a::isFinishing);
        assertEquals(text(R.string.registration_successful), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("carol01", shadowOf(a).getResultIntent().getStringExtra("userName"));
        // Signing in straight against the server confirms that the account now exists with this
        // password.
        assertEquals(200, post("user/signin", null, "user_name_or_email", "carol01", "password", "secret1",
                "device_token", "", "device", "1").get("status").getAsInt());
    }

    @Test
    public void usernameStartsWithALetterAndHas6To30() throws Exception {
        SignUpActivity a = start(SignUpActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_sign_up);
        String rule = text(R.string.username_rule);
        // Accepted: six letters, a name with spaces around it (trimmed), a mix of hyphen,
        // underscore and dot, and exactly 30 characters.
        String[] good = {"abcdef", " john.doe1 ", "a-b_c.d1e", "a" + "b".repeat(29)};
        // Rejected: 5 characters, 31 characters, a leading digit, a leading underscore, a double
        // dot, a trailing hyphen and an inner space.
        String[] bad = {"abcde", "a" + "b".repeat(30), "1abcdef", "_abcdef", "abc..def", "abcdef-", "abc def"};
        for (String name : good) {
            assertEquals(name, "", submitName(a, list, name));
        }
        for (String name : bad) {
            assertEquals(name, rule, submitName(a, list, name));
        }
        assertEquals(rule, shown(list, 0, R.id.tv_error_item_username));
    }

    /**
     * Types the name, submits, and returns row 0's description, which is empty when the name is
     * accepted and the rule text when it is not.
     */
    private static String submitName(SignUpActivity a, RecyclerView list, String name) throws Exception {
        type(list, 0, R.id.et_title_item_username, name);
        a.findViewById(R.id.tv_submit_sign_up).performClick();
        return a.items.get(0).getDesc();
    }

    /** Password length (after trim) on row 1 then row 2, the match on row 2, then the email on row 3. */
    @Test
    public void passwordsThenTheirMatchThenTheEmail() throws Exception {
        SignUpActivity a = start(SignUpActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_sign_up);
        type(list, 0, R.id.et_title_item_username, "dave01");
        // Each step holds row 1's text, row 2's text, the row expected to show the error, and that
        // error. " 12345 " is five characters after trimming and fails row 1, "12345" fails row 2,
        // and six characters against seven fails the match.
        String[][] steps = {{" 12345 ", "123456", "1", text(R.string.invalid_password)},
                {"123456", "12345", "2", text(R.string.invalid_password)},
                {"123456", "1234567", "2", text(R.string.passwords_do_not_match)}};
        for (String[] s : steps) {
            type(list, 1, R.id.et_item_password, s[0]);
            type(list, 2, R.id.et_item_password, s[1]);
            a.findViewById(R.id.tv_submit_sign_up).performClick();
            assertEquals(s[0] + "/" + s[1], s[3], a.items.get(Integer.parseInt(s[2])).getDesc());
        }
        assertEquals(text(R.string.passwords_do_not_match), shown(list, 2, R.id.tv_error_item_password));
        // " 123456" matches once trimmed, so the error moves on to the email.
        type(list, 2, R.id.et_item_password, " 123456");
        // There is no dot after the @, so the address is rejected.
        type(list, 3, R.id.et_title_item_email, "dave01@mail");
        a.findViewById(R.id.tv_submit_sign_up).performClick();
        assertEquals(text(R.string.invalid_email_address), shown(list, 3, R.id.tv_error_item_email));
        type(list, 3, R.id.et_title_item_email, "dave01@mail.");
        // The send-code tap checks the address too. It puts its error in the item's ext rather
        // than in desc.
        click(row(list, 3), R.id.iv_desc_item_email);
        assertEquals(text(R.string.invalid_email_address), a.items.get(3).getExt());
        assertFalse(a.items.get(3).isEnabled());
    }
}
