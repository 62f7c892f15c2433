/*
 * On a successful password-change response, stores the password given at construction in the user
 * prefs, passes R.string.success to b.d.a.b.q.c and closes the activity.
 */
package app.callback;

import android.content.Context;

import app.net.LoadingObserver;
import app.photo.UserPrefsKt;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.ChangePasswordActivity;


public final class ChangePasswordCallback extends LoadingObserver {
    public final ChangePasswordActivity activity;
    public final String password;

    public ChangePasswordCallback(ChangePasswordActivity changePasswordActivity, String str, Context context) {
        super(context);
        this.activity = changePasswordActivity;
        this.password = str;
    }

    @Override
    public void onSuccess(String str) {
        // The stored value is the one captured in the constructor; the response body str is not
        // read.
        UserPrefsKt.setPassword(this.password);
        b.d.a.b.q.c(R.string.success);
        this.activity.finish();
    }
}
