/*
 * Reloads the user list of a DeviceUserActivity once a request succeeds. It calls the static
 * refreshUsers with the activity passed to the constructor and never reads the response string.
 */
package app.callback;

import android.content.Context;

import app.net.LoadingObserver;

import com.dortafen.ourphoto.ui.DeviceUserActivity;

public final class DeviceUserRefreshCallback extends LoadingObserver {

    public final DeviceUserActivity activity;

    public DeviceUserRefreshCallback(DeviceUserActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String value) {
        DeviceUserActivity.refreshUsers(activity);
    }

}
