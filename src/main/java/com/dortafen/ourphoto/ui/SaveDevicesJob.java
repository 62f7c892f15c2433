/*
 * Replaces the stored device rows with the list fetched by DevicesActivity.loadDevices.
 * invokeSuspend first deletes every UserDevice row, then inserts the fetched list, and only after
 * both calls passes the refresh_successfully string to q.e. The activity's live queries watch that
 * table, so these writes are what refill its two lists.
 */
package com.dortafen.ourphoto.ui;

import app.db.dao.DeviceDaoProvider;
import app.db.dao.UserDeviceDaoImpl;

import b.d.a.b.q;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.db.MyDatabase;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.List;

@DebugMetadata(c = "com.dortafen.ourphoto.ui.DevicesActivity$userDevice$1$onSuccess$1", f = "DevicesActivity.kt", l = {}, m = "invokeSuspend")
public final class SaveDevicesJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public CoroutineScope scope;
    public final List userDevices;

    public SaveDevicesJob(List list, Continuation completion) {
        super(2, completion);
        this.userDevices = list;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        if (completion == null) {
            h.n.c.h_2.f("completion");
            throw null;
        }
        // Each start carries the captured list into a new job along with the scope.
        SaveDevicesJob saveDevicesJob = new SaveDevicesJob(this.userDevices, completion);
        saveDevicesJob.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) saveDevicesJob;
    }

    @Override
    public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
        return ((SaveDevicesJob) (Object) create(value, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume before any database work.
        ResultKt.throwOnFailure(result);

        ((UserDeviceDaoImpl) MyDatabase.INSTANCE.photoDao()).deleteAll();
        // Deleting first means devices the server no longer returns are gone once the insert
        // finishes.
        DeviceDaoProvider dao = MyDatabase.INSTANCE.photoDao();
        List list = this.userDevices;
        h.n.c.h_2.b(list, "userDevices");
        ((UserDeviceDaoImpl) dao).insertList(list);

        q.e(R.string.refresh_successfully);

        return Unit.INSTANCE;
    }
}
