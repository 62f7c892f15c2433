/*
 * After the server accepts a new email, saves the constructor's email through UserPrefsKt and
 * posts a TextHolder with "update.email" on EventBus. It then passes R.string.update_successfully
 * to b.d.a.b.q.e and finishes UpdateEmailActivity.
 */
package app.callback;

import android.content.Context;

import app.net.LoadingObserver;

import app.photo.TextHolder;
import app.photo.UserPrefsKt;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.UpdateEmailActivity;

import org.greenrobot.eventbus.EventBus;

public final class UpdateEmailCallback extends LoadingObserver {

    public final UpdateEmailActivity activity;
    public final String email;

    public UpdateEmailCallback(UpdateEmailActivity activity, String email, Context context) {
        super(context);
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void onSuccess(String value) {
        // The saved value is the one the user entered, not anything read from the response.
        UserPrefsKt.setEmail(email);
        EventBus.getDefault().post(new TextHolder("update.email"));
        b.d.a.b.q.e(R.string.update_successfully);
        activity.finish();
    }

}
