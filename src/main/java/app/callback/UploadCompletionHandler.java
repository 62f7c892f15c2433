package app.callback;

import android.content.Intent;
import android.net.Uri;

import app.db.dao.MessageDaoImpl;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.db.entity.MessageEntity;
import com.dortafen.ourphoto.entity.Photo;
import com.dortafen.ourphoto.ui.SendPhotosActivity;
import com.dortafen.ourphoto.ui.SuccessActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import d.a.s0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the upload result. It logs, closes the progress dialog, then either shows a status
 * dialog or, on success, saves one message per sent photo.
 */
public final class UploadCompletionHandler implements UpCompletionHandler {
    public final SendPhotosActivity activity;
    public final b.a.a.e_2 dialog;
    public final String deviceToken;
    public UploadCompletionHandler(SendPhotosActivity activity, b.a.a.e_2 dialog,
                                   String deviceToken) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.deviceToken = deviceToken;
    }

    @Override
    public final void complete(String key, ResponseInfo info, JSONObject
            res) {
        b.d.a.b.f_2.f(3, activity.tag, info);
        b.d.a.b.f_2.f(3, activity.tag,
                res);

        // The dialog is dismissed before any check, so it closes even when info or res is null or
        // parsing fails.
        dialog.dismiss();

        // With a null info or res, nothing further happens and no error is shown.
        if (info != null && res != null) {
            // -1 is kept when "status" is missing or not an int, so the flow falls through to the
            // isOK() check.
            int pkgState = -1;
            try {
                pkgState = res.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            switch (pkgState) {
                // 122 and 123 share one dialog built from data.devicetoken and data.rechargeurl.
                // Its confirm button opens the recharge URL. A missing field only logs. Every path
                // returns without saving messages.
                case 122:
                case 123:

                    try {
                        JSONObject data = res.getJSONObject("data");
                        String devicetoken = data.getString("devicetoken");
                        String rechargeurl = data.getString("rechargeurl");
                        b.a.a.e_2 d = new b.a.a.e_2(activity, null, 2);
                        b.a.a.e_2.d(d, null,
                                activity
                                        .getString(R.string.top_up_content, devicetoken,
                                                rechargeurl),
                                null, 5);
                        b.a.a.e_2.e(d, R.string.cancel, null, null, 6);
                        b.a.a.e_2.f(d, R.string.top_up_title, null,
                                new TopUpAction(rechargeurl), 2);
                        d.show();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

                // 124 shows the lock text with the device token and a single confirm button. It
                // also returns without saving.
                case 124:
                    try {
                        JSONObject data = res.getJSONObject("data");
                        String devicetoken = data.getString("devicetoken");
                        b.a.a.e_2 d = new b.a.a.e_2(activity, null, 2);
                        b.a.a.e_2.d(d, null,
                                activity
                                        .getString(R.string.lock_desc, devicetoken),
                                null, 5);
                        b.a.a.e_2.f(d, R.string.confirm, null, null, 6);
                        d.show();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

            }

            // Reached only for status values other than 122, 123 and 124.
            if (info.isOK()) {
                // One timestamp is shared by every message from this upload.
                long time = System.currentTimeMillis();
                final ArrayList<MessageEntity> messages = new ArrayList<>();
                Iterator it = activity.photos.iterator();

                while (it.hasNext()) {
                    Photo entity = (Photo) it.next();
                    // This is the same non-empty data filter used when zipping, so the saved
                    // messages match the photos that were packed.
                    if (entity.getData().length() > 0) {
                        messages.add(new MessageEntity(0L, 1,
                                time, deviceToken, entity.getDescription(),
                                entity.getData()));
                    }
                }

                // The insert runs in the coroutine. The success toast, the navigation and finish()
                // happen there after the insert, not here.
                f.a.p.a.u(s0.a, null, null, new SaveMessagesCoroutine(messages, null), 3,
                        null);
            } else {
                b.d.a.b.q.e(R.string.failed_to_send);
            }
        }

    }

    /**
     * Inserts the messages, then shows the success toast and opens SuccessActivity with type
     * "photo".
     */
    final
    class SaveMessagesCoroutine extends h.l.j.a.h_2 implements h.n.b.p<d.a.z, h.l.d_2<? super h.j_2>, Object> {
        final
        List
                messages;
        public d.a.z scope;

        SaveMessagesCoroutine(List
                                      messages, h.l.d_2 completion) {
            super(2, completion);
            this.messages = messages;
        }

        /**
         * i binds a fresh copy to the given scope. f builds that copy and runs its body at once.
         */
        @Override
        public final h.l.d_2<h.j_2> i(Object value, h.l.d_2<?> completion) {
            SaveMessagesCoroutine coroutine = new SaveMessagesCoroutine(this.messages,
                    completion);
            coroutine.scope = (d.a.z) value;
            return (h.l.d_2<h.j_2>) (h.l.d_2) coroutine;
        }

        @Override
        public final Object f(Object value, Object completion) {
            return ((SaveMessagesCoroutine) (Object) this.i(value,
                    (h.l.d_2) completion)).j(h.j_2.a);
        }

        @Override
        public final Object j(Object result) {
            f.a.p.a.H(result);
            // Insert all messages in a single transaction
            MessageDaoImpl dao = (MessageDaoImpl) MyDatabase.INSTANCE.messageDao();
            // e() sits in finally, so it runs even if the insert throws. i() is only reached after
            // a successful insert.
            dao.database.b();
            dao.database.c();
            try {
                dao.insertionAdapter.e(messages);
                dao.database.i();
            } finally {
                dao.database.e();
            }
            // If the insert throws, the toast, the navigation and finish() are all skipped.
            b.d.a.b.q.e(R.string.sent_successfully);
            activity.startActivity(new
                    Intent(activity, SuccessActivity.class).putExtra
                    ("type",
                            "photo"));
            activity.finish();
            return h.j_2.a;
        }
    }

    /**
     * Confirm action of the top-up dialog. It opens rechargeUrl with ACTION_VIEW, and
     * startActivity throws if no app handles that URL.
     */
    final
    class TopUpAction extends h.n.c.i_2 implements h.n.b.l_2<b.a.a.e_2, h.j_2> {
        private final String rechargeUrl;

        @Override
        public Object d(Object value) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(rechargeUrl)));
            return h.j_2.a;
        }

        TopUpAction(String rechargeUrl) {
            super(1);
            this.rechargeUrl = rechargeUrl;
        }
    }
}
