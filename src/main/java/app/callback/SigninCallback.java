/*
 * Stores the signed-in session after a successful login response, then opens MainActivity and
 * finishes SigninActivity. It writes "login" and "sp.name" to the default SPUtils store first.
 * That order matters because the per-account store that receives "user.id" and "user.account" is
 * looked up by the "sp.name" value just written. Profile fields go through UserPrefsKt, and the
 * system token goes back to the default store.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;

import app.net.LoadingObserver;

import app.photo.UserPrefsKt;

import com.blankj.utilcode.util.SPUtils;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.http.entity.Signin;
import com.dortafen.ourphoto.ui.MainActivity;
import com.dortafen.ourphoto.ui.SigninActivity;

import java.net.URLDecoder;

import com.google.gson.Gson;

public final class SigninCallback extends LoadingObserver {

    public final SigninActivity activity;
    public final String password;

    public SigninCallback(SigninActivity activity, String password, Context context) {
        super(context);
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(String value) {
        Signin signin = new Gson().fromJson(value, Signin.class);
        SPUtils.getInstance().put("login", true);
        // The account number becomes the store name. An account of 1001 makes "sp.name" hold
        // "1001", and the later writes go to SPUtils.getInstance("1001").
        String userAccountText = String.valueOf(signin.getUser_account());
        if (userAccountText == null) {
            h.n.c.h_2.f("value");
            throw null;
        }
        SPUtils.getInstance().put("sp.name", userAccountText);
        int user_id = signin.getUser_id();
        String spName = SPUtils.getInstance().getString("sp.name");
        h.n.c.h_2.b(spName, "SPUtils.getInstance().getString(SP_NAME)");
        SPUtils.getInstance(spName).put("user.id", user_id);
        int user_account = signin.getUser_account();
        String accountSpName = SPUtils.getInstance().getString("sp.name");
        h.n.c.h_2.b(accountSpName, "SPUtils.getInstance().getString(SP_NAME)");
        SPUtils.getInstance(accountSpName).put("user.account", user_account);
        UserPrefsKt.setAvatar(signin.getProfileImageUrl());
        UserPrefsKt.setEmail(signin.getUserEmail());
        // A decode failure is printed and skipped. The name is then left unset while the remaining
        // steps still run.
        try {
            String userName = URLDecoder.decode(signin.getUser_name(), "UTF-8");
            h.n.c.h_2.b(userName, "URLDecoder.decode(signin.user_name, \"UTF-8\")");
            UserPrefsKt.setName(userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The password saved is the one passed to the constructor, not a value from the response.
        UserPrefsKt.setPassword(password);
        String systemToken = signin.getUser_system_token();
        if (systemToken == null) {
            h.n.c.h_2.f("value");
            throw null;
        }
        SPUtils.getInstance().put("system.token", systemToken);
        b.d.a.b.q.e(R.string.login_successful);
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
