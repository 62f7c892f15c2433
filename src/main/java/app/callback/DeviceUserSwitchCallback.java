/*
 * Handles the result of a request tied to the switch_accept_new_users_device_user switch. On
 * success it only passes R.string.success to b.d.a.b.q.c. On an HTTP error, a thrown error or a
 * missing network, it clears activity.switchInitialized and resets the switch's checked state from
 * switchValue. Each failure path clears the flag before calling setChecked, so any code reading
 * switchInitialized sees false while the switch changes.
 */
package app.callback;

import android.content.Context;
import android.widget.Switch;

import app.ViewIds;
import app.net.LoadingObserver;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.DeviceUserActivity;


public final class DeviceUserSwitchCallback extends LoadingObserver {

    public final DeviceUserActivity activity;
    public final String switchValue;

    public DeviceUserSwitchCallback(DeviceUserActivity activity, String switchValue, Context context) {
        super(context);
        this.activity = activity;
        this.switchValue = switchValue;
    }

    @Override
    public void showError(int httpCode) {
        super.showError(httpCode);
        activity.switchInitialized = false;
        Switch switchAcceptNewUsersDeviceUser = (Switch) activity.findViewCached(
                ViewIds.switch_accept_new_users_device_user);
        h.n.c.h_2.b(switchAcceptNewUsersDeviceUser, "switch_accept_new_users_device_user");
        // The checked state comes from h_2.a applied to switchValue and the literal "2". It
        // depends only on the value captured at construction, not on what the switch currently
        // shows.
        switchAcceptNewUsersDeviceUser.setChecked(h.n.c.h_2.a(switchValue, "2"));
    }

    @Override
    public void onError(Throwable throwable) {
        // A null throwable never reaches super.onError; the branch ends in throw null.
        if (throwable == null) {
            h.n.c.h_2.f("throwable");
            throw null;
        }
        super.onError(throwable);
        activity.switchInitialized = false;
        Switch switchAcceptNewUsersDeviceUser = (Switch) activity.findViewCached(
                ViewIds.switch_accept_new_users_device_user);
        h.n.c.h_2.b(switchAcceptNewUsersDeviceUser, "switch_accept_new_users_device_user");
        switchAcceptNewUsersDeviceUser.setChecked(h.n.c.h_2.a(switchValue, "2"));
    }

    @Override
    public void onNoNetwork() {
        activity.switchInitialized = false;
        Switch switchAcceptNewUsersDeviceUser = (Switch) activity.findViewCached(
                ViewIds.switch_accept_new_users_device_user);
        h.n.c.h_2.b(switchAcceptNewUsersDeviceUser, "switch_accept_new_users_device_user");
        switchAcceptNewUsersDeviceUser.setChecked(h.n.c.h_2.a(switchValue, "2"));
    }

    @Override
    public void onSuccess(String value) {
        b.d.a.b.q.c(R.string.success);
    }

}
