/*
 * Captures List<UserDevice> as a runtime Type for Gson, which erasure would otherwise lose.
 */
package app.callback;

import com.dortafen.ourphoto.http.entity.UserDevice;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class MainUserDeviceListType extends TypeToken<List<UserDevice>> {
}
