/*
 * After the server confirms a device removal, records a message entry and drops the device from
 * the local database. onSuccess builds the MessageEntity on the calling thread, then launches
 * DeleteDeviceAction in GlobalScope. DeleteDeviceAction is an inner class, so it reads device from
 * the enclosing callback rather than copying it. EmptyCoroutineContext names no dispatcher, so
 * launch runs the action on the kotlinx default background dispatcher and the database calls stay
 * off the main thread.
 */
package app.callback;

import android.content.Context;

import app.net.LoadingObserver;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.db.entity.MessageEntity;
import com.dortafen.ourphoto.http.entity.UserDevice;
import com.dortafen.ourphoto.ui.DevicesActivity;

import app.db.dao.MessageDaoImpl;
import app.db.dao.UserDeviceDaoImpl;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteDeviceCallback extends LoadingObserver {

    public final UserDevice device;

    public DeleteDeviceCallback(DevicesActivity activity, UserDevice device, Context context) {
        super(context);
        this.device = device;
    }

    @Override
    public void onSuccess(String value) {
        // Only the timestamp and the device's name vary between calls; the other constructor
        // arguments are fixed here.
        MessageEntity messageEntity = new MessageEntity(0L, 4, System.currentTimeMillis(),
                device.getDevice_name(), "", "");
        // The null continuation makes this instance a template that only carries the entity;
        // launch calls create to get the instance that actually runs.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteDeviceAction(messageEntity, null));
    }

    @DebugMetadata(c = "com.dortafen.ourphoto.ui.DevicesActivity$deleteMyDevice$1$onSuccess$1", f = "DevicesActivity.kt",
            l = {}, m = "invokeSuspend")
    final class DeleteDeviceAction extends SuspendLambda
            implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public CoroutineScope scope;
        private final MessageEntity messageEntity;

        DeleteDeviceAction(MessageEntity messageEntity, Continuation action) {
            super(2, action);
            this.messageEntity = messageEntity;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            if (completion == null) {
                h.n.c.h_2.f("completion");
                throw null;
            }
            // Each run gets a fresh action carrying the same messageEntity, bound to the new
            // completion.
            final DeleteDeviceAction action = new DeleteDeviceAction(messageEntity, completion);
            action.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) action;
        }

        @Override
        public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
            return ((DeleteDeviceAction) (Object) create(value, completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object value) {
            // Rethrows if resumed with a failure. Otherwise the message insert runs before the
            // device delete, and R.string.device_unbinding_successful goes to b.d.a.b.q.e only
            // after both have returned.
            ResultKt.throwOnFailure(value);
            ((MessageDaoImpl) MyDatabase.INSTANCE.messageDao()).insert(new MessageEntity[]{messageEntity});
            ((UserDeviceDaoImpl) MyDatabase.INSTANCE.photoDao()).delete(new UserDevice[]{device});
            b.d.a.b.q.e(R.string.device_unbinding_successful);
            return Unit.INSTANCE;
        }
    }

}
