/*
 * Stores MessageEntity rows in the messages table. The constructor builds two anonymous subclasses
 * on the given database: one whose b() supplies the insert SQL and whose d() binds a single
 * message, and one carrying the SQL that empties the table. insert calls database.b() and c(),
 * then i() only after the batch succeeds, and e() in a finally block.
 */
package app.db.dao;

import com.dortafen.ourphoto.db.entity.MessageEntity;

import e.r.c;
import e.r.i_2;
import e.r.n;
import e.t.a.f.f_2;

public final class MessageDaoImpl implements MessageDao {
    public final i_2 database;
    public final c<MessageEntity> insertionAdapter;
    public final n deleteAllStatement;

    public MessageDaoImpl(i_2 db) {
        this.database = db;
        this.insertionAdapter = new c<MessageEntity>(db) {
            @Override
            public String b() {
                // INSERT OR REPLACE overwrites a conflicting row instead of failing, and nullif(?,
                // 0) turns an id of 0 into NULL, while id 7 is stored as 7.
                return "INSERT OR REPLACE INTO `messages` (`id`,`tag`,`milliseconds`,`device`,`description`,`data`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            // Positions follow the column list above; null strings go to bindNull and never to
            // bindString.
            @Override
            public void d(f_2 statement, MessageEntity message) {
                statement.a.bindLong(1, message.getId());
                statement.a.bindLong(2, message.getTag());
                statement.a.bindLong(3, message.getMilliseconds());
                if (message.getDevice() == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, message.getDevice());
                }
                if (message.getDescription() == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, message.getDescription());
                }
                if (message.getData() == null) {
                    statement.a.bindNull(6);
                } else {
                    statement.a.bindString(6, message.getData());
                }
            }
        };
        this.deleteAllStatement = new n(db) {
            @Override
            public String b() {
                return "DELETE FROM messages";
            }
        };
    }

    public void insert(MessageEntity... messages) {
        this.database.b();
        this.database.c();
        try {
            // If f throws, i() is skipped but e() still runs.
            this.insertionAdapter.f(messages);
            this.database.i();
        } finally {
            this.database.e();
        }
    }
}
