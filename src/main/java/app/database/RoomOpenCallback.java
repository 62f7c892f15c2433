/*
 * Describes and checks the schema of a Room database holding two tables, messages and UserDevice,
 * as the delegate that Room's RoomOpenHelper calls while it opens the database. createAllTables
 * issues the CREATE statements and records an identity hash in room_master_table. onValidateSchema
 * rebuilds the expected columns of each table and compares them with what TableInfo.read finds on
 * disk. dropAllTables removes both data tables, and onOpen passes the open connection to the
 * MyDatabase_Impl kept in database. The SQL in createAllTables and the column maps in
 * onValidateSchema describe the same schema, so a change to one must be repeated in the other.
 */
package app.database;

import com.dortafen.ourphoto.db.MyDatabase_Impl;

import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room创建表格
 *
 */
public class RoomOpenCallback extends RoomOpenHelper.Delegate {

    /**
     * Implementation object that receives the opened connection in onOpen; the constructor sets it
     * once and it is never replaced.
     */
    public final MyDatabase_Impl database;

    public RoomOpenCallback(MyDatabase_Impl database, int version) {
        // version goes to the base Delegate as this schema's version number.
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run against a file that already holds the table without an
        // error. id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when an insert
        // leaves it null and does not reuse the ids of deleted rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`tag` INTEGER NOT NULL, "
                + "`milliseconds` INTEGER NOT NULL, "
                + "`device` TEXT NOT NULL, "
                + "`description` TEXT NOT NULL, "
                + "`data` TEXT NOT NULL)");

        // device_id is the key, declared as a table constraint at the end. deviceFlow is REAL and
        // the is* flags other than isChecked are TEXT, and the validation map below must repeat
        // these types exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDevice` (`device_id` INTEGER NOT NULL, "
                + "`device_token` TEXT NOT NULL, "
                + "`device_fcm_token` TEXT NOT NULL, "
                + "`device_name` TEXT NOT NULL, "
                + "`device_email` TEXT NOT NULL, "
                + "`deviceFlow` REAL NOT NULL, "
                + "`isAcceptNewUsers` TEXT NOT NULL, "
                + "`isAccepted` TEXT NOT NULL, "
                + "`isAdmin` TEXT NOT NULL, "
                + "`isUnlimitedData` TEXT NOT NULL, "
                + "`isChecked` INTEGER NOT NULL, "
                + "PRIMARY KEY(`device_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps one row with id 42, so running this again overwrites the stored
        // hash instead of failing on the primary key.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '186bdea35113a347f447776442442fe5')");
    }

    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        HashMap<String, TableInfo.Column> containerMessages = new HashMap<>(6);
        // Column arguments are name, type, not-null, primary key position, default and origin. id
        // is the only column at key position 1, the rest use 0, and all are not-null to match the
        // DDL.
        containerMessages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        containerMessages.put("tag", new TableInfo.Column("tag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerMessages.put("milliseconds", new TableInfo.Column("milliseconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerMessages.put("device", new TableInfo.Column("device", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerMessages.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerMessages.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The empty sets state that messages has no foreign keys and no indices.
        HashSet<TableInfo.ForeignKey> foreignKeysMessages = new HashSet<>(0);
        HashSet<TableInfo.Index> indicesMessages = new HashSet<>(0);
        TableInfo _InfoMessages = new TableInfo("messages", containerMessages, foreignKeysMessages, indicesMessages);
        // read builds a TableInfo from the live table, so equals compares the expected schema with
        // what SQLite actually reports.
        TableInfo _existingMessages = TableInfo.read(_db, "messages");
        // Returns on the first mismatch with both descriptions in the message; UserDevice is not
        // checked once messages has failed.
        if (!_InfoMessages.equals(_existingMessages)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "messages(com.dortafen.ourphoto.db.entity.MessageEntity).\n Expected:\n" + _InfoMessages + "\n"
                            + " Found:\n" + _existingMessages);
        }

        HashMap<String, TableInfo.Column> containerUserDevice = new HashMap<>(11);
        // These entries must match the CREATE TABLE above by name and type. The is* columns are
        // TEXT except isChecked, which is INTEGER, and any drift fails the check.
        containerUserDevice.put("device_id", new TableInfo.Column("device_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        containerUserDevice.put("device_token", new TableInfo.Column("device_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerUserDevice.put("device_fcm_token", new TableInfo.Column("device_fcm_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerUserDevice.put("device_name", new TableInfo.Column("device_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerUserDevice.put("device_email", new TableInfo.Column("device_email", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerUserDevice.put("deviceFlow", new TableInfo.Column("deviceFlow", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerUserDevice.put("isAcceptNewUsers", new TableInfo.Column("isAcceptNewUsers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerUserDevice.put("isAccepted", new TableInfo.Column("isAccepted", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerUserDevice.put("isAdmin", new TableInfo.Column("isAdmin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerUserDevice.put("isUnlimitedData", new TableInfo.Column("isUnlimitedData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        containerUserDevice.put("isChecked", new TableInfo.Column("isChecked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        HashSet<TableInfo.ForeignKey> foreignKeysUserDevice = new HashSet<>(0);
        HashSet<TableInfo.Index> indicesUserDevice = new HashSet<>(0);
        TableInfo _InfoUserDevice = new TableInfo("UserDevice", containerUserDevice, foreignKeysUserDevice, indicesUserDevice);
        TableInfo _existingUserDevice = TableInfo.read(_db, "UserDevice");
        if (!_InfoUserDevice.equals(_existingUserDevice)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "UserDevice(com.dortafen.ourphoto.http.entity.UserDevice).\n Expected:\n" + _InfoUserDevice + "\n"
                            + " Found:\n" + _existingUserDevice);
        }
        // Reached only after both tables matched; a valid result carries no message.
        return new RoomOpenHelper.ValidationResult(true, null);
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `messages`");
        _db.execSQL("DROP TABLE IF EXISTS `UserDevice`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // No RoomDatabase.Callback is configured, so there is nothing to tell.
    }

    /**
     * Hands the opened database to MyDatabase_Impl and starts its invalidation tracker, which
     * the LiveData queries need.
     */
    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        MyDatabase_Impl.access$setDatabase(database, _db);
        MyDatabase_Impl.access$internalInitInvalidationTracker(database, _db);
    }
}
