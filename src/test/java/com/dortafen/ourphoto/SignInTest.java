/*
 * Checks the sign-in screen: a full sign-in and what it stores, the checks on the name and
 * password rows, and the links to password reset and sign-up. The signed-in account's details live
 * in a preferences file named after the account number. That name is kept under sp.name in the
 * default preferences.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.dortafen.ourphoto.ui.PasswordResetActivity;
import com.dortafen.ourphoto.ui.SignUpActivity;
import com.dortafen.ourphoto.ui.SigninActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** Job 2: sign-in, its row checks, and the ways on to reset and sign-up. */
public class SignInTest extends AppTestCase {
    @Test
    public void signInStoresTheAccountAndOpensHome() throws Exception {
        signIn("alice01");
        assertTrue(SPUtils.getInstance().getBoolean("login"));
        // The name of the per-account preferences file, which is the account number as text.
        String sp = SPUtils.getInstance().getString("sp.name");
        SPUtils user = SPUtils.getInstance(sp);
        assertEquals("alice01", user.getString("user.name"));
        assertEquals("secret1", user.getString("user.password"));
        assertEquals("alice01@mail.test", user.getString("user.email"));
        assertTrue(user.contains("user.avatar"));
        assertEquals(sp, String.valueOf(user.getInt("user.account")));
        // The account number is the user id plus 100000, so id 7 gives account 100007 and a file
        // named "100007".
        assertEquals(user.getInt("user.account"), 100000 + user.getInt("user.id"));
        assertFalse(token().isEmpty());
        assertEquals(text(R.string.login_successful), toast());
    }

    /** Row 0 takes a username (same rule as sign-up) or an email; row 1 needs 6 characters after trim. */
    @Test
    public void rowsRejectABadNameOrEmailAndAShortPassword() throws Exception {
        SigninActivity a = start(SigninActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_signin);
        String badName = text(R.string.invalid_username_or_email_address);
        String badPassword = text(R.string.invalid_password);
        // Each of these fails row 0: only five letters, a leading digit, an email with no dot
        // after the @, and a double dot. Each name is also passed as the assert message.
        for (String name : new String[] {"abcde", "1abcdef", "bob@mail", "bob..bob01"}) {
            type(list, 0, R.id.et_item_icon_edit_text, name);
            a.findViewById(R.id.tv_submit_signin).performClick();
            assertEquals(name, badName, a.getItems().get(0).getDesc());
        }
        assertEquals(badName, shown(list, 0, R.id.tv_desc_item_icon_edit_text));
        // A valid name clears row 0, and the empty password then fails row 1. This shows that row
        // 1 is checked once row 0 passes.
        for (String name : new String[] {"abcdef", "bob01@mail.test"}) {
            type(list, 0, R.id.et_item_icon_edit_text, name);
            a.findViewById(R.id.tv_submit_signin).performClick();
            assertEquals(name, "", a.getItems().get(0).getDesc());
            assertEquals(name, badPassword, a.getItems().get(1).getDesc());
        }
        assertEquals(badPassword, shown(list, 1, R.id.tv_error_item_password));
        // Seven characters but only five after trimming, so it is rejected.
        type(list, 1, R.id.et_item_password, " 12345 ");
        a.findViewById(R.id.tv_submit_signin).performClick();
        assertEquals(badPassword, a.getItems().get(1).getDesc());
        // Six characters pass every check, so the request reaches the server, which answers this
        // unregistered name with status 101.
        type(list, 1, R.id.et_item_password, "123456");
        a.findViewById(R.id.tv_submit_signin).performClick();
        waitUntil(() -> (text(R.string.e101) + ", 101").equals(toast()));
    }

    @Test
    public void forgotOpensResetAndSignUpReturnsTheNameIntoRowZero() throws Exception {
        SigninActivity a = start(SigninActivity.class);
        a.findViewById(R.id.tv_fogot_signin).performClick();
        assertTrue(startedScreen(a, PasswordResetActivity.class));
        // Takes the reset intent off the queue so that the next check sees the one sign-up sends.
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.tv_sign_up_signin).performClick();
        // Sign-up is opened for a result, so it is read from the for-result queue.
        ShadowActivity.IntentForResult signUp = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SignUpActivity.class.getName(), signUp.intent.getComponent().getClassName());
        // Delivers an OK result carrying userName. Sign-in writes the name into row 0, and the row
        // is only redrawn later, hence the wait.
        shadowOf(a).receiveResult(signUp.intent, Activity.RESULT_OK, new Intent().putExtra("userName", "erin01"));
        RecyclerView list = a.findViewById(R.id.rv_signin);
        waitUntil(() -> "erin01".equals(shown(list, 0, R.id.et_item_icon_edit_text)));
    }
}
