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

import d.a.s0;
import d.a.z;

import h.n.b.p;
import h.n.c.h_2;

import java.net.URLDecoder;

/**
 * On a successful bind response, saves the returned device and a message row, then closes
 * BindDeviceActivity.
 */
public final class BindDeviceCallback extends LoadingObserver {
    public final BindDeviceActivity activity;

    /**
     * Coroutine that inserts the device and then the message, and finishes the activity
     * afterwards.
     */
    @h.l.j.a.e_2(c = "com.dortafen.ourphoto.ui.BindDeviceActivity$bind$1$onSuccess$1", f = "BindDeviceActivity.kt", l = {}, m = "invokeSuspend")
    public final class SaveDeviceTask extends h.l.j.a.h_2 implements p<z, h.l.d_2<? super h.j_2>, Object> {
        public z scope;
        public final UserDevice userDevice;
        public final MessageEntity messageEntity;

        @Override
        public final h.l.d_2<h.j_2> i(Object obj, h.l.d_2<?> completion) {
            if (completion != null) {
                SaveDeviceTask task = new SaveDeviceTask(this.userDevice, this.messageEntity, completion);
                task.scope = (z) obj;
                return (h.l.d_2<h.j_2>) (h.l.d_2) task;
            } else {
                h_2.f("completion");
                throw null;
            }
        }

        @Override
        public final Object j(Object obj) {
            f.a.p.a.H(obj);
            MyDatabase empty = MyDatabase.EMPTY;
            DeviceDaoProvider deviceDao = MyDatabase.INSTANCE.photoDao();
            UserDevice[] devices = new UserDevice[1];
            UserDevice userDevice = this.userDevice;
            h_2.b(userDevice, "userDevice");
            devices[0] = userDevice;
            ((UserDeviceDaoImpl) deviceDao).insert(devices);
            MyDatabase empty2 = MyDatabase.EMPTY;
            MessageDao messageDao = MyDatabase.INSTANCE.messageDao();
            MessageEntity[] entities = {this.messageEntity};
            ((MessageDaoImpl) messageDao).insert(entities);
            // Reached only after both inserts return; if either insert throws, the activity stays
            // open.
            BindDeviceCallback.this.activity.finish();
            return h.j_2.a;
        }

        public SaveDeviceTask(UserDevice userDevice, MessageEntity messageEntity, h.l.d_2 completion) {
            super(2, completion);
            this.userDevice = userDevice;
            this.messageEntity = messageEntity;
        }

        @Override
        public final Object f(Object obj, Object obj2) {
            // The body has no suspending calls, so it runs start to end in a single step.
            return ((SaveDeviceTask) (Object) i(obj, (h.l.d_2) obj2)).j(h.j_2.a);
        }
    }

    public BindDeviceCallback(BindDeviceActivity bindDeviceActivity, Context context) {
        super(context);
        this.activity = bindDeviceActivity;
    }

    @Override
    public void onSuccess(String str) {
        // Parsing sits outside the try, so a bad response body propagates. Failures while decoding
        // or launching are swallowed.
        UserDevice userDevice = new b.i.b.j_2().b(str, UserDevice.class);
        try {
            // The device name arrives URL-encoded. For example, "Living%20Room" becomes "Living
            // Room".
            String decode = URLDecoder.decode(userDevice.getDevice_name(), "UTF-8");
            h_2.b(decode, "URLDecoder.decode(userDevice.device_name, \"UTF-8\")");
            userDevice.setDevice_name(decode);
            MessageEntity messageEntity = new MessageEntity(0L, 3, System.currentTimeMillis(), userDevice.getDevice_name(), "", "");

            // The database writes run inside the launched coroutine rather than in this callback.
            f.a.p.a.u(s0.a, null, null, new SaveDeviceTask(userDevice, messageEntity, null), 3, null);
        } catch (Exception e) {
        }
    }
}
