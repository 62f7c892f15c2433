/*
 * Lists every stored message, newest first, in one RecyclerView. initData wires the adapter over
 * the messages list and then launches LoadMessagesJob in GlobalScope. The job reads the messages
 * table through a cursor off the main thread and hands the rows back to the main thread to append
 * and display. The read happens once per initData, and nothing here reloads the list when the
 * table changes.
 */
package com.dortafen.ourphoto.ui;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.db.dao.MessageDaoImpl;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.adapter.MessageAdapter;
import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.db.entity.MessageEntity;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;

import e.r.k_2;
import androidx.recyclerview.widget.DividerItemDecoration;

import h.n.c.h_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MessageActivity extends BaseActivity {
    public MessageAdapter messageAdapter;

    public HashMap viewCache;

    /**
     * Backs messageAdapter; only the main-thread block in LoadMessagesJob adds to it.
     */
    public final List<MessageEntity> messages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        title = getString(R.string.messages);
        return R.layout.activity_message;
    }

    @Override
    public void initData() {
        ((RecyclerView) findCachedViewById(ViewIds.rv_message))
                .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ((RecyclerView) findCachedViewById(ViewIds.rv_message)).addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL));
        // The adapter must exist before the job starts, because the job's main-thread block
        // notifies it.
        messageAdapter = new MessageAdapter(R.layout.item_message, messages);
        ((RecyclerView) findCachedViewById(ViewIds.rv_message)).setAdapter(messageAdapter);

        // GlobalScope with an empty context runs on the default dispatcher, off the main thread,
        // and is not cancelled with the activity.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMessagesJob(null));
    }

    @Override
    public void initListener() {
    }

    /**
     * Caches each id's view after the first lookup. A missing view stores null and is looked up
     * again next time.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    private final class LoadMessagesJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public CoroutineScope scope;

        LoadMessagesJob(Continuation completion) {
            super(2, completion);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            if (completion == null) {
                h_2.f("completion");
                throw null;
            }
            LoadMessagesJob job = new LoadMessagesJob(completion);
            job.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) job;
        }

        @Override
        public final Object invoke(CoroutineScope value, Continuation<? super Unit> completion) {
            // Starts the body directly, with Unit as the resumed value.
            return ((MessageActivity.LoadMessagesJob) (Object) create(value, completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // Rethrows if the coroutine was resumed with a failure.
            ResultKt.throwOnFailure(result);

            List<MessageEntity> target = MessageActivity.this.messages;
            MessageDaoImpl dao = (MessageDaoImpl) MyDatabase.INSTANCE.messageDao();
            // All stored messages, newest first
            k_2 query = k_2.i("SELECT * FROM messages ORDER BY milliseconds DESC", 0);
            dao.database.b();
            Cursor cursor = e.r.q.b_2.a(dao.database, query, false, null);
            ArrayList list;
            try {
                // Column indexes are looked up once by name, so the row loop reads by position
                // whatever the column order.
                int idIndex = e.b.k.j_2.i_2.b0(cursor, "id");
                int tagIndex = e.b.k.j_2.i_2.b0(cursor, "tag");
                int millisecondsIndex = e.b.k.j_2.i_2.b0(cursor, "milliseconds");
                int deviceIndex = e.b.k.j_2.i_2.b0(cursor, "device");
                int descriptionIndex = e.b.k.j_2.i_2.b0(cursor, "description");
                int dataIndex = e.b.k.j_2.i_2.b0(cursor, "data");
                // Presized to the row count. An empty table yields an empty list, and the adapter
                // is still notified.
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idIndex);
                    int tag = cursor.getInt(tagIndex);
                    long milliseconds = cursor.getLong(millisecondsIndex);
                    String device = cursor.getString(deviceIndex);
                    String description = cursor.getString(descriptionIndex);
                    String data = cursor.getString(dataIndex);
                    list.add(new MessageEntity(id, tag, milliseconds, device, description, data));
                }
            } finally {
                // The finally block closes the cursor even when reading a row throws.
                cursor.close();
                query.o();
            }
            // Appends rather than replaces. The list is empty beforehand because nothing else
            // fills it.
            // Views refuse other threads, so the list is filled and the adapter told on the main thread.
            runOnUiThread(() -> {
            target.addAll(list);
            messageAdapter.notifyDataSetChanged();
            });

            return Unit.INSTANCE;
        }
    }

}
