/*
 * Checks the launcher screen by starting the package manager's launch intent and recording which
 * screen it opens and how long that takes. The login flag in the default preferences decides
 * between sign-in and home.
 */
package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.dortafen.ourphoto.ui.MainActivity;
import com.dortafen.ourphoto.ui.SigninActivity;
import com.dortafen.ourphoto.ui.WelcomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 1: the welcome screen waits a second, then opens sign-in, or home once signed in. */
public class StartTest extends AppTestCase {
    @Test
    public void welcomeOpensSignInAfterASecond() throws Exception {
        assertEquals(SigninActivity.class.getName(), next());
    }

    @Test
    public void welcomeOpensHomeWhenLoggedIn() throws Exception {
        // Set before launch so that the welcome screen sees the user as signed in.
        SPUtils.getInstance().put("login", true);
        assertEquals(MainActivity.class.getName(), next());
    }

    /** Starts the manifest's launcher activity as Android does and answers the screen it opens. */
    @SuppressWarnings("unchecked")
    private static String next() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        long begin = System.currentTimeMillis();
        // The cast is unchecked because Class.forName returns Class<?>. The class was already
        // checked to be WelcomeActivity.
        Activity welcome = start((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch);
        // Waits for the next screen to start. The timing and finish checks follow only after it
        // has.
        waitUntil(() -> started(welcome) != null);
        // At least 1000 ms must pass between the start and the next screen being opened.
        assertTrue(System.currentTimeMillis() - begin >= 1000);
        assertTrue(welcome.isFinishing());
        String screen = started(welcome).getComponent().getClassName();
        System.out.println("Screen opened: " + screen);
        return screen;
    }
}
