/*
 * After the server accepts a new name, saves it to the user preferences, posts a TextHolder tagged
 * "update.name" on the default EventBus, shows update_successfully and closes the activity.
 */
package app.callback;

import android.content.Context;

import app.net.LoadingObserver;
import app.photo.TextHolder;
import app.photo.UserPrefsKt;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.UpdateUsernameActivity;

import org.greenrobot.eventbus.EventBus;

public final class UpdateUsernameCallback extends LoadingObserver {
    public final UpdateUsernameActivity activity;
    public final String name;
    public UpdateUsernameCallback(UpdateUsernameActivity activity, String name,
                                  Context context) {
        super(context);

        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onSuccess(String data) {
        // The name is saved before the event is posted, so any subscriber that reads the
        // preferences on that event gets the new value.
        UserPrefsKt.setName(name);

        EventBus.getDefault().post(new TextHolder("update.name"));

        b.d.a.b.q.e(R.string.update_successfully);

        activity.finish();
    }

}
