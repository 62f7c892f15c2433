/*
 * Parses the device list from the server and URL-decodes each device name in place. It then
 * launches SaveUserDevicesAction in GlobalScope to store the list off the main thread.
 */
package app.callback;

import com.dortafen.ourphoto.http.entity.UserDevice;

import app.net.LoadingObserver;

import kotlinx.coroutines.GlobalScope;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

import com.google.gson.Gson;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UserDeviceListCallback extends LoadingObserver {

    @Override
    public void onSuccess(String value) {
        // value must be a JSON array of UserDevice, because the loop dereferences the parsed list
        // with no null check.
        List<UserDevice> userDevices = new Gson().fromJson(value, new UserDeviceListType().getType());
        for (UserDevice userDevice : userDevices) {
            try {
                // A name sent as "Kitchen%20TV" is stored as "Kitchen TV". UTF-8 is always
                // supported, so the catch never changes the outcome.
                String deviceName = URLDecoder.decode(userDevice.getDevice_name(), "UTF-8");
                h.n.c.h_2.b(deviceName, "URLDecoder.decode(userDevice.device_name, \"UTF-8\")");
                userDevice.setDevice_name(deviceName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveUserDevicesAction(userDevices, null));
    }

}
