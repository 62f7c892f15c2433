package app.callback;

import com.dortafen.ourphoto.http.entity.UserDevice;

import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * The generic parameter of this subclass carries List<UserDevice>, which DeviceListCallback reads
 * through getType().
 */
public final class DeviceListTypeToken extends TypeToken<List<UserDevice>> {
}
