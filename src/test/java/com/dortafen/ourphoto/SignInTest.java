package com.dortafen.ourphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Test;

public class SignInTest extends AppTestCase {
    @Test
    public void signInStoresTheAccountAndOpensHome() throws Exception {
        signIn("alice01");
        assertTrue(SPUtils.getInstance().getBoolean("login"));
        String sp = SPUtils.getInstance().getString("sp.name");
        assertEquals("alice01", SPUtils.getInstance(sp).getString("user.name"));
        assertEquals("secret1", SPUtils.getInstance(sp).getString("user.password"));
        assertEquals(text(R.string.login_successful), toast());
    }
}
