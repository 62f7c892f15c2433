/*
 * Replaces the locally stored user devices with a given list, as a coroutine body launched by
 * MainUserDeviceListCallback. The instance built there with a null continuation only carries the
 * list. create copies the list reference into a new instance bound to the real completion, and
 * invoke runs that instance's invokeSuspend. Inside invokeSuspend, deleteAll on the photoDao runs
 * before insertList, so the inserted rows are written after the clear.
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

@DebugMetadata(c = "com.dortafen.ourphoto.ui.MainActivity$userDevice$1$onSuccess$1", f = "MainActivity.kt", l = {},
        m = "invokeSuspend")
public final class MainSaveUserDevicesAction extends SuspendLambda
        implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public CoroutineScope scope;
    public final List userDevices;

    public MainSaveUserDevicesAction(List list, Continuation action) {
        super(2, action);
        userDevices = list;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // A null completion is rejected here, before any instance is built.
        if (completion == null) {
            h.n.c.h_2.f("completion");
            throw null;
        }
        final MainSaveUserDevicesAction userDevice = new MainSaveUserDevicesAction(userDevices, completion);
        userDevice.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) userDevice;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        // Rethrows if resumed with a failure, so neither DAO call runs after an error.
        ResultKt.throwOnFailure(value);
        ((UserDeviceDaoImpl) MyDatabase.INSTANCE.photoDao()).deleteAll();
        DeviceDaoProvider deviceDao = MyDatabase.INSTANCE.photoDao();
        h.n.c.h_2.b(userDevices, "userDevices");
        ((UserDeviceDaoImpl) deviceDao).insertList(userDevices);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
        return ((MainSaveUserDevicesAction) (Object) create(value, completion)).invokeSuspend(Unit.INSTANCE);
    }

}
