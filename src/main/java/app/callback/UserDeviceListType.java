package app.callback;

import com.dortafen.ourphoto.http.entity.UserDevice;

import java.util.List;

public final class UserDeviceListType extends b.i.b.d0.a<List<UserDevice>> {
}
