/*
 * Finishes a logout after the server responds. It sets the "login" flag to false and "sp.name" to
 * an empty string in the default SPUtils store, then posts a TextHolder with "log.out" on
 * EventBus. Last, it opens SigninActivity and finishes the SettingsActivity.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;

import app.net.LoadingObserver;

import app.photo.TextHolder;

import com.blankj.utilcode.util.SPUtils;
import com.dortafen.ourphoto.ui.SettingsActivity;
import com.dortafen.ourphoto.ui.SigninActivity;

import org.greenrobot.eventbus.EventBus;

public final class LogoutCallback extends LoadingObserver {

    public final SettingsActivity activity;

    public LogoutCallback(SettingsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String value) {
        SPUtils.getInstance().put("login", false);
        SPUtils.getInstance().put("sp.name", "");
        EventBus.getDefault().post(new TextHolder("log.out"));
        activity.startActivity(new Intent(activity, SigninActivity.class));
        activity.finish();
    }

}
