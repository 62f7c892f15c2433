package app.db.dao;

import com.dortafen.ourphoto.db.entity.MessageEntity;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes MessageEntity rows into the messages table.
 */
public final class MessageDaoImpl implements MessageDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<MessageEntity> insertionAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public MessageDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<MessageEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL instead of 0. OR REPLACE overwrites any
                // row whose key conflicts rather than failing.
                return "INSERT OR REPLACE INTO `messages` (`id`,`tag`,`milliseconds`,`device`,`description`,`data`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MessageEntity message) {
                // Bind positions 1 to 6 follow the column list above. A null string field is bound
                // as SQL NULL.
                statement.bindLong(1, message.getId());
                statement.bindLong(2, message.getTag());
                statement.bindLong(3, message.getMilliseconds());
                if (message.getDevice() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, message.getDevice());
                }
                if (message.getDescription() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, message.getDescription());
                }
                if (message.getData() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, message.getData());
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM messages";
            }
        };
    }

    public void insert(MessageEntity... messages) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(messages);
            this.database.setTransactionSuccessful();
        } finally {
            // This runs in finally, so it is reached whether f() returns or throws.
            this.database.endTransaction();
        }
    }
}
