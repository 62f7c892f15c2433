package app.callback;

import com.dortafen.ourphoto.http.entity.UserDevice;

import java.util.List;

/**
 * The generic parameter of this subclass carries List<UserDevice>, which DeviceListCallback reads
 * through b_4.
 */
public final class DeviceListTypeToken extends b.i.b.d0.a<List<UserDevice>> {
}
