/*
 * Handles the device list reply. The JSON array is parsed into UserDevice objects and each
 * URL-encoded device name is decoded in place. The list is then handed to SaveDevicesTask,
 * launched on a GlobalScope coroutine, to replace the stored devices.
 */
package app.callback;

import app.net.LoadingObserver;
import com.dortafen.ourphoto.http.entity.UserDevice;

import kotlinx.coroutines.GlobalScope;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeviceListCallback extends LoadingObserver {
    @Override
    public void onSuccess(String data) {
           List<UserDevice> userDevices  = new Gson().fromJson(data, (new DeviceListTypeToken()).getType());

            Iterator<UserDevice> iterator = userDevices.iterator();

            while(iterator.hasNext()) {
                UserDevice item = iterator.next();

                try {
                    // Decodes form encoding, so "My+Phone%21" becomes "My Phone!"; if decoding
                    // throws, the name stays as received.
                    String decodedName = URLDecoder.decode(item.getDevice_name(), "UTF-8");
                    item.setDevice_name(decodedName);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveDevicesTask(userDevices, null));
    }

}
