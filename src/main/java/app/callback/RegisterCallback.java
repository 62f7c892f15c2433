/*
 * Closes the sign-up screen after a successful registration. It passes
 * R.string.registration_successful to b.d.a.b.q.e and returns RESULT_OK with the constructor's
 * userName under the "userName" extra. The screen that started SignUpActivity for a result can
 * then read that name.
 */
package app.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.net.LoadingObserver;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.http.entity.UserRegister;
import com.dortafen.ourphoto.ui.SignUpActivity;

import com.google.gson.Gson;

public final class RegisterCallback extends LoadingObserver {

    public final SignUpActivity activity;
    public final String userName;

    public RegisterCallback(SignUpActivity activity, String userName, Context context) {
        super(context);
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onSuccess(String value) {
        // The body must parse as UserRegister JSON; Gson throws on malformed input before any
        // result is set.
        UserRegister userRegister = new Gson().fromJson(value, UserRegister.class);
        b.d.a.b.q.e(R.string.registration_successful);
        Intent intent = new Intent();
        intent.putExtra("userName", userName);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
