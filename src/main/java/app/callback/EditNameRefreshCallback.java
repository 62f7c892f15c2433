/*
 * When the rename request succeeds, posts a TextHolder carrying "refresh.devices" on the default
 * EventBus for any subscriber watching that text. It then finishes the EditNameActivity it was
 * given and never reads the response string.
 */
package app.callback;

import android.content.Context;

import app.net.LoadingObserver;

import app.photo.TextHolder;

import com.dortafen.ourphoto.ui.EditNameActivity;

import org.greenrobot.eventbus.EventBus;

public final class EditNameRefreshCallback extends LoadingObserver {

    public final EditNameActivity activity;

    public EditNameRefreshCallback(EditNameActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String value) {
        EventBus.getDefault().post(new TextHolder("refresh.devices"));
        activity.finish();
    }

}
