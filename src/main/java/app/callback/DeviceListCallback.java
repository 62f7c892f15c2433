package app.callback;

import app.net.LoadingObserver;
import com.dortafen.ourphoto.http.entity.UserDevice;

import d.a.s0;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

public final class DeviceListCallback extends LoadingObserver {
    @Override
    public void onSuccess(String data) {
            b.i.b.j_2 g = new b.i.b.j_2();
           // The type token carries List<UserDevice>, which a plain class literal cannot express.
           List<UserDevice> userDevices  = g.c(data, (new DeviceListTypeToken()).b_4);

            Iterator<UserDevice> iterator = userDevices.iterator();

            while(iterator.hasNext()) {
                UserDevice item = iterator.next();

                try {
                    // Each device name is URL-decoded in place, so "+" becomes a space. UTF-8 is
                    // always supported, so the catch should not run.
                    String decodedName = URLDecoder.decode(item.getDevice_name(), "UTF-8");
                    item.setDevice_name(decodedName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        // Storage happens in a coroutine that replaces the saved device list with this one.
        f.a.p.a.u(s0.a, null, null, new SaveDevicesTask(userDevices, null), 3, null);
    }

}
