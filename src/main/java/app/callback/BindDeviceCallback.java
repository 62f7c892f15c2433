/*
 * Follows the same flow as ActivateDeviceCallback, but for the bind screen. onSuccess parses the
 * response into a UserDevice, URL-decodes its name, builds a MessageEntity and launches
 * SaveDeviceTask. That task inserts the device, then the message, then finishes the
 * BindDeviceActivity. Writing is left to the coroutine, so onSuccess returns before either insert
 * runs.
 */
package app.callback;

import android.content.Context;

import app.db.dao.DeviceDaoProvider;
import app.db.dao.MessageDao;
import app.db.dao.MessageDaoImpl;
import app.db.dao.UserDeviceDaoImpl;
import app.net.LoadingObserver;

import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.db.entity.MessageEntity;
import com.dortafen.ourphoto.http.entity.UserDevice;
import com.dortafen.ourphoto.ui.BindDeviceActivity;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.CoroutineScope;

import h.n.c.h_2;
import kotlin.jvm.functions.Function2;

import java.net.URLDecoder;

import com.google.gson.Gson;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BindDeviceCallback extends LoadingObserver {
    /**
     * The screen that SaveDeviceTask finishes once both rows are stored.
     */
    public final BindDeviceActivity activity;

    /**
     * Coroutine body without suspension points: a single invokeSuspend call does both inserts and
     * finish. Launch builds the running copy through create, so the instance from onSuccess only
     * holds the two values.
     */
    @DebugMetadata(c = "com.dortafen.ourphoto.ui.BindDeviceActivity$bind$1$onSuccess$1", f = "BindDeviceActivity.kt", l = {}, m = "invokeSuspend")
    public final class SaveDeviceTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public CoroutineScope scope;
        public final UserDevice userDevice;
        public final MessageEntity messageEntity;

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Each run needs a real completion; the copy keeps the same device and message and
            // records value as its scope.
            if (completion != null) {
                SaveDeviceTask task = new SaveDeviceTask(this.userDevice, this.messageEntity, completion);
                task.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) task;
            } else {
                h_2.f("completion");
                throw null;
            }
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            MyDatabase empty = MyDatabase.EMPTY;
            // The DAO is cast to UserDeviceDaoImpl for the insert, so another implementation would
            // throw ClassCastException before any write.
            DeviceDaoProvider deviceDao = MyDatabase.INSTANCE.photoDao();
            UserDevice[] devices = new UserDevice[1];
            UserDevice userDevice = this.userDevice;
            h_2.b(userDevice, "userDevice");
            devices[0] = userDevice;
            ((UserDeviceDaoImpl) deviceDao).insert(devices);
            MyDatabase empty2 = MyDatabase.EMPTY;
            MessageDao messageDao = MyDatabase.INSTANCE.messageDao();
            // The message is stored only after the device insert has returned; if that insert
            // throws, neither this insert nor finish happens.
            MessageEntity[] entities = {this.messageEntity};
            ((MessageDaoImpl) messageDao).insert(entities);
            BindDeviceCallback.this.activity.finish();
            return Unit.INSTANCE;
        }

        public SaveDeviceTask(UserDevice userDevice, MessageEntity messageEntity, Continuation completion) {
            super(2, completion);
            this.userDevice = userDevice;
            this.messageEntity = messageEntity;
        }

        @Override
        public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
            return ((SaveDeviceTask) (Object) create(value, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    public BindDeviceCallback(BindDeviceActivity bindDeviceActivity, Context context) {
        super(context);
        this.activity = bindDeviceActivity;
    }

    @Override
    public void onSuccess(String str) {
        // Parsing sits outside the try, so a bad response body propagates. A name that fails to
        // decode stays as received.
        UserDevice userDevice = new Gson().fromJson(str, UserDevice.class);
        try {
            // URLDecoder maps "%XX" escapes and '+' to characters, e.g. "My+Phone" becomes "My
            // Phone".
            String decode = URLDecoder.decode(userDevice.getDevice_name(), "UTF-8");
            h_2.b(decode, "URLDecoder.decode(userDevice.device_name, \"UTF-8\")");
            userDevice.setDevice_name(decode);
        } catch (Exception e) {
        }
        // Built from the decoded name and the current time in milliseconds, with the fixed values
        // 0L and 3 and two empty strings.
        MessageEntity messageEntity = new MessageEntity(0L, 3, System.currentTimeMillis(), userDevice.getDevice_name(), "", "");

        // The empty context adds no dispatcher, so the task runs on the default one and is not
        // tied to the activity.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveDeviceTask(userDevice, messageEntity, null));
    }
}
