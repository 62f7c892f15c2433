package com.dortafen.ourphoto.ui;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.core.ViewIds;
import app.db.dao.MessageDaoImpl;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.adapter.MessageAdapter;
import com.dortafen.ourphoto.db.MyDatabase;
import com.dortafen.ourphoto.db.entity.MessageEntity;

import d.a.s0;
import d.a.z;

import e.q.e.n;
import e.r.k_2;

import h.j_2;
import h.l.d_2;
import h.n.b.p;
import h.n.c.h_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Read-only list of stored messages, newest first. It is loaded once in initData and registers no
 * listeners.
 */
public final class MessageActivity extends BaseActivity {
    public MessageAdapter messageAdapter;

    public HashMap viewCache;

    /**
     * Backing list of messageAdapter. Only LoadMessagesJob fills it, by appending.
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
        ((RecyclerView) findCachedViewById(ViewIds.rv_message)).g(new n(this, RecyclerView.VERTICAL));
        messageAdapter = new MessageAdapter(R.layout.item_message, messages);
        ((RecyclerView) findCachedViewById(ViewIds.rv_message)).setAdapter(messageAdapter);

        // Messages are read in LoadMessagesJob, outside initData.
        f.a.p.a.u(s0.a, null, null, new LoadMessagesJob(null), 3, null);
    }

    @Override
    public void initListener() {
    }

    /**
     * Each id is looked up once and cached. A null result counts as a miss and is searched for
     * again.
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

    /**
     * One-shot load that reads every row of messages and appends them to the activity's list.
     */
    private final class LoadMessagesJob extends h.l.j.a.h_2 implements p<z, d_2<? super j_2>, Object> {
        public z scope;

        LoadMessagesJob(d_2 completion) {
            super(2, completion);
        }

        @Override
        public final d_2<j_2> i(Object value, d_2<?> completion) {
            if (completion == null) {
                h_2.f("completion");
                throw null;
            }
            LoadMessagesJob job = new LoadMessagesJob(completion);
            job.scope = (z) value;
            return (d_2<j_2>) (d_2) job;
        }

        @Override
        public final Object f(Object obj, Object obj2) {
            return ((MessageActivity.LoadMessagesJob) (Object) i(obj, (d_2) obj2)).j(j_2.a);
        }

        @Override
        public final Object j(Object obj) {
            f.a.p.a.H(obj);

            List<MessageEntity> target = MessageActivity.this.messages;
            MyDatabase companion = MyDatabase.companion;
            MessageDaoImpl dao = (MessageDaoImpl) MyDatabase.instance.messageDao();
            // All stored messages, newest first
            k_2 query = k_2.i("SELECT * FROM messages ORDER BY milliseconds DESC", 0);
            dao.database.b();
            Cursor cursor = e.r.q.b_2.a(dao.database, query, false, null);
            ArrayList list;
            try {
                // Column positions are resolved by name once before the loop. Reading therefore
                // does not depend on the table's column order.
                int idIndex = e.b.k.j_2.i_2.b0(cursor, "id");
                int tagIndex = e.b.k.j_2.i_2.b0(cursor, "tag");
                int millisecondsIndex = e.b.k.j_2.i_2.b0(cursor, "milliseconds");
                int deviceIndex = e.b.k.j_2.i_2.b0(cursor, "device");
                int descriptionIndex = e.b.k.j_2.i_2.b0(cursor, "description");
                int dataIndex = e.b.k.j_2.i_2.b0(cursor, "data");
                // Sized to the row count. An empty table yields an empty list, and the adapter is
                // still notified.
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
                // The cursor is closed and the query released even if reading a row throws.
                cursor.close();
                query.o();
            }
            // Appends rather than replaces. The list is empty beforehand because nothing else
            // fills it.
            target.addAll(list);
            messageAdapter.notifyDataSetChanged();

            return j_2.a;
        }
    }

}
