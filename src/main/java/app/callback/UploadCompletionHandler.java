/*
 * Handles the end of a Qiniu upload of the photo zip. After logging and dismissing the passed
 * dialog, the server's JSON reply decides the outcome. Status 122, 123 or 124 opens an information
 * dialog and stops there. Otherwise an OK response turns each photo with data into a MessageEntity
 * stored by SaveMessagesCoroutine, which then opens SuccessActivity and closes the sending screen.
 * A failed response shows failed_to_send.
 */
package app.callback;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.db.dao.MessageDaoImpl;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.db.entity.MessageEntity;
import com.dortafen.ourphoto.entity.Photo;
import com.dortafen.ourphoto.ui.SendPhotosActivity;
import com.dortafen.ourphoto.ui.SuccessActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import kotlinx.coroutines.GlobalScope;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.LogUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class UploadCompletionHandler implements UpCompletionHandler {
    public final SendPhotosActivity activity;
    public final MaterialDialog dialog;
    public final String deviceNames;
    public UploadCompletionHandler(SendPhotosActivity activity, MaterialDialog dialog,
                                   String deviceNames) {
        super();
        this.activity = activity;
        this.dialog = dialog;
        this.deviceNames = deviceNames;
    }

    @Override
    public final void complete(String key, ResponseInfo info, JSONObject
            res) {
        LogUtils.log(Log.DEBUG, activity.tag, info);
        LogUtils.log(Log.DEBUG, activity.tag,
                res);

        // Dismissed before any check, so it closes on success, failure and the status dialogs
        // alike.
        dialog.dismiss();

        // With a null info or reply nothing further happens: no message is stored and no error is
        // shown.
        if (info != null && res != null) {
            // Stays -1 if "status" is missing or not a number; -1 matches no case and falls
            // through to the isOK check.
            int pkgState = -1;
            try {
                pkgState = res.getInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            switch (pkgState) {
                // Statuses 122 and 123 share this branch: the dialog shows devicetoken and
                // rechargeurl through top_up_content, and its top_up_title button opens
                // rechargeurl via TopUpAction.
                case 122:
                case 123:

                    try {
                        JSONObject data = res.getJSONObject("data");
                        String devicetoken = data.getString("devicetoken");
                        String rechargeurl = data.getString("rechargeurl");
                        MaterialDialog d = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                        d.message(null,
                                activity
                                        .getString(R.string.top_up_content, devicetoken,
                                                rechargeurl),
                                null);
                        d.negativeButton(R.string.cancel, null, null);
                        d.positiveButton(R.string.top_up_title, null,
                                new TopUpAction(rechargeurl));
                        d.show();
                        // Returning here, and after a JSON error, means these statuses never reach
                        // the save below.
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

                // Shows devicetoken through lock_desc with only a confirm button.
                case 124:
                    try {
                        JSONObject data = res.getJSONObject("data");
                        String devicetoken = data.getString("devicetoken");
                        MaterialDialog d = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
                        d.message(null,
                                activity
                                        .getString(R.string.lock_desc, devicetoken),
                                null);
                        d.positiveButton(R.string.confirm, null, null);
                        d.show();
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

            }

            if (info.isOK()) {
                // One timestamp shared by every message of this send.
                long time = System.currentTimeMillis();
                final ArrayList<MessageEntity> messages = new ArrayList<>();
                Iterator it = activity.photos.iterator();

                while (it.hasNext()) {
                    Photo entity = (Photo) it.next();
                    // Same filter as the zip step: photos with empty data get no message.
                    if (entity.getData().length() > 0) {
                        messages.add(new MessageEntity(0L, 1,
                                time, deviceNames, entity.getDescription(),
                                entity.getData()));
                    }
                }

                // Launched on GlobalScope with no dispatcher given, so Dispatchers.Default runs
                // the save.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveMessagesCoroutine(messages, null));
            } else {
                b.d.a.b.q.e(R.string.failed_to_send);
            }
        }

    }

    /**
     * Inner class so it can reach activity to start SuccessActivity and finish once the messages
     * are inserted.
     */
    final
    class SaveMessagesCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        final
        List
                messages;
        public CoroutineScope scope;

        SaveMessagesCoroutine(List
                                      messages, Continuation completion) {
            super(2, completion);
            this.messages = messages;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            // Fresh copy per launch carrying the same message list and the given scope.
            SaveMessagesCoroutine coroutine = new SaveMessagesCoroutine(this.messages,
                    completion);
            coroutine.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) coroutine;
        }

        @Override
        public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
            return ((SaveMessagesCoroutine) (Object) this.create(value,
                    completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            // Insert all messages in a single transaction
            MessageDaoImpl dao = (MessageDaoImpl) MyDatabase.INSTANCE.messageDao();
            // b and c run before the insert; i runs only if the insert returns, and e runs in
            // finally either way, so a failed insert still reaches e.
            dao.database.b();
            dao.database.c();
            try {
                dao.insertionAdapter.insert(messages);
                dao.database.i();
            } finally {
                dao.database.e();
            }
            // These steps come after the insert, so an insert failure throws from the coroutine
            // and none of them run.
            b.d.a.b.q.e(R.string.sent_successfully);
            // SuccessActivity is told the send was of type "photo".
            activity.startActivity(new
                    Intent(activity, SuccessActivity.class).putExtra
                    ("type",
                            "photo"));
            activity.finish();
            return Unit.INSTANCE;
        }
    }

    /**
     * Click handler for the top_up_title button; it takes the dialog as its one argument, hence
     * super(1).
     */
    final
    class TopUpAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
        private final String rechargeUrl;

        @Override
        public Unit invoke(MaterialDialog value) {
            // Opens rechargeurl exactly as the server sent it, using ACTION_VIEW.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(rechargeUrl)));
            return Unit.INSTANCE;
        }

        TopUpAction(String rechargeUrl) {
            super(1);
            this.rechargeUrl = rechargeUrl;
        }
    }
}
