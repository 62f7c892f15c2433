package app.callback;

import com.dortafen.ourphoto.http.entity.UserDevice;

import java.util.List;

public final class MainUserDeviceListType extends b.i.b.d0.a<List<UserDevice>> {
}
