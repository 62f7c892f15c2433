package app.callback;

import com.dortafen.ourphoto.http.entity.UserDevice;

import app.net.LoadingObserver;

import kotlinx.coroutines.GlobalScope;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public final class UserDeviceListCallback extends LoadingObserver {

    @Override
    public void onSuccess(String value) {
        List<UserDevice> userDevices = (List<UserDevice>) new b.i.b.j_2().c(value, new UserDeviceListType().b_4);
        for (UserDevice userDevice : userDevices) {
            try {
                String deviceName = URLDecoder.decode(userDevice.getDevice_name(), "UTF-8");
                h.n.c.h_2.b(deviceName, "URLDecoder.decode(userDevice.device_name, \"UTF-8\")");
                userDevice.setDevice_name(deviceName);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        f.a.p.a.u(GlobalScope.INSTANCE, null, null, new SaveUserDevicesAction(userDevices, null),
                3, null);
    }

}
