package app.callback;

import app.db.dao.DeviceDaoProvider;
import app.db.dao.UserDeviceDaoImpl;
import com.dortafen.ourphoto.db.MyDatabase;

import java.util.List;

@h.l.j.a.e_2(
        c = "com.dortafen.ourphoto.ui.SendPhotosActivity$userDevice$1$onSuccess$1",
        f = "SendPhotosActivity.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SaveDevicesTask extends h.l.j.a.h_2 implements h.n.b.p<d.a.z, h.l.d_2<? super h.j_2>, Object> {
    // Holds the UserDevice list parsed by DeviceListCallback.
    public final List userDevices;
    public d.a.z scope;

    public SaveDevicesTask(List userDevices, h.l.d_2 completion) {
        super(2, completion);
        this.userDevices = userDevices;
    }

    @Override
    public final h.l.d_2<h.j_2> i(Object value, h.l.d_2<?> completion) {
        SaveDevicesTask task = new SaveDevicesTask(userDevices, completion);
        task.scope = (d.a.z) value;
        return (h.l.d_2<h.j_2>) (h.l.d_2) task;
    }

    @Override
    public final Object f(Object value, Object completion) {
        return ((SaveDevicesTask) (Object) this.i(value,
                (h.l.d_2) completion)).j(h.j_2.a);
    }

    // The stored list is deleted first, so afterwards the table holds exactly the fetched devices,
    // not a merge. The two calls are separate: if insertList throws, the delete still stands.
    @Override
    public final Object j(Object result) {
        f.a.p.a.H(result);
        // Replace the stored device list with the fetched one
        ((UserDeviceDaoImpl) MyDatabase.INSTANCE.photoDao()).deleteAll();
        DeviceDaoProvider dao = MyDatabase.INSTANCE.photoDao();
        ((UserDeviceDaoImpl) dao).insertList(userDevices);
        return h.j_2.a;
    }
}
