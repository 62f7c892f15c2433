/*
 * After the server accepts a password reset, shows the success message and closes the activity;
 * the new password is written to the user preferences only when logged in.
 */
package app.callback;

import android.content.Context;

import app.net.LoadingObserver;
import app.photo.UserPrefsKt;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.PasswordResetActivity;

import com.blankj.utilcode.util.SPUtils;

public final class ResetPasswordCallback extends LoadingObserver {
    public final PasswordResetActivity activity;
    public final String password;

    public ResetPasswordCallback(PasswordResetActivity activity, String password, Context context) {
        super(context);

        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(String data) {
        // A missing "login" preference counts as false, so a reset made while logged out leaves
        // the stored password unchanged.
        if (SPUtils.getInstance().getBoolean("login", false))
            UserPrefsKt.setPassword(password);

        b.d.a.b.q.c(R.string.success);

        activity.finish();
    }

}
