/*
 * Lets Gson see the full List<UserDevice> type, which erasure would drop from a plain class
 * literal.
 */
package app.callback;

import com.dortafen.ourphoto.http.entity.UserDevice;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class UserDeviceListType extends TypeToken<List<UserDevice>> {
}
