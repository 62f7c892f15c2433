/*
 * Coroutine body that replaces the device rows in the local database with a list fetched by
 * DeviceListCallback. Kotlin's coroutine machinery calls create with the scope to get a fresh copy
 * holding the same list, then runs invokeSuspend on that copy; invoke does both steps in one call.
 */
package app.callback;

import app.db.dao.DeviceDaoProvider;
import app.db.dao.UserDeviceDaoImpl;
import com.dortafen.ourphoto.db.MyDatabase;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
        c = "com.dortafen.ourphoto.ui.SendPhotosActivity$userDevice$1$onSuccess$1",
        f = "SendPhotosActivity.kt",
        l = {},
        m = "invokeSuspend"
)
public final class SaveDevicesTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final List userDevices;
    public CoroutineScope scope;

    public SaveDevicesTask(List userDevices, Continuation completion) {
        super(2, completion);
        this.userDevices = userDevices;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SaveDevicesTask task = new SaveDevicesTask(userDevices, completion);
        // scope is set only on the new copy; the instance built by DeviceListCallback keeps null.
        task.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
        return ((SaveDevicesTask) (Object) this.create(value,
                completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before the database is touched.
        ResultKt.throwOnFailure(result);
        // Replace the stored device list with the fetched one
        ((UserDeviceDaoImpl) MyDatabase.INSTANCE.photoDao()).deleteAll();
        DeviceDaoProvider dao = MyDatabase.INSTANCE.photoDao();
        ((UserDeviceDaoImpl) dao).insertList(userDevices);
        return Unit.INSTANCE;
    }
}
