/*
 * Replaces the locally stored user devices with a given list, as the coroutine body
 * UserDeviceListCallback launches. That callback builds this action with a null continuation just
 * to carry the list. launch calls create, which copies the list reference into a fresh instance
 * tied to the real completion, and invoke then runs its invokeSuspend with Unit. The body has no
 * suspension point, so the clear and the insert run back to back.
 */
package app.callback;

import com.dortafen.ourphoto.db.MyDatabase;

import app.db.dao.DeviceDaoProvider;
import app.db.dao.UserDeviceDaoImpl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.ResultKt;

@DebugMetadata(c = "com.dortafen.ourphoto.ui.SendVideoActivity$userDevice$1$onSuccess$1", f = "SendVideoActivity.kt", l = {},
        m = "invokeSuspend")
public final class SaveUserDevicesAction extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public CoroutineScope scope;
    public final List userDevices;

    public SaveUserDevicesAction(List list, Continuation completion) {
        super(2, completion);
        userDevices = list;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A null completion ends in throw null before any instance is built.
        if (completion == null) {
            h.n.c.h_2.f("completion");
            throw null;
        }
        final SaveUserDevicesAction userDevice = new SaveUserDevicesAction(userDevices, completion);
        userDevice.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) userDevice;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if resumed with a failure. Otherwise deleteAll runs before insertList, so the
        // new rows are written after the clear.
        ResultKt.throwOnFailure(value);

        ((UserDeviceDaoImpl) MyDatabase.INSTANCE.photoDao()).deleteAll();

        DeviceDaoProvider userDeviceDao = MyDatabase.INSTANCE.photoDao();
        h.n.c.h_2.b(userDevices, "userDevices");
        ((UserDeviceDaoImpl) userDeviceDao).insertList(userDevices);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
        return ((SaveUserDevicesAction) (Object) create(value, completion)).invokeSuspend(Unit.INSTANCE);
    }

}
