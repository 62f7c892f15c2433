package app.database;

import com.dortafen.ourphoto.db.MyDatabase_Impl;

import e.r.j_2;
import e.r.q.c;
import e.t.a.b_2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room创建表格
 *
 */
public class RoomOpenCallback extends j_2.a {

    public final MyDatabase_Impl database;

    public RoomOpenCallback(MyDatabase_Impl database, int version) {
        super(version);
        this.database = database;
    }

    @Override
    public void a(b_2 _db) {
        e.t.a.f.a sqlDb = (e.t.a.f.a) _db;
        // IF NOT EXISTS makes running this again harmless.
        sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + "`tag` INTEGER NOT NULL, "
                + "`milliseconds` INTEGER NOT NULL, "
                + "`device` TEXT NOT NULL, "
                + "`description` TEXT NOT NULL, "
                + "`data` TEXT NOT NULL)");

        sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS `UserDevice` (`device_id` INTEGER NOT NULL, "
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
        // INSERT OR REPLACE with the fixed id 42 keeps a single row in room_master_table. Running
        // this again overwrites that row instead of adding another.
        sqlDb.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        sqlDb.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '186bdea35113a347f447776442442fe5')");
    }

    @Override
    public j_2.b_2 b(b_2 _db) {
        HashMap<String, c.a> containerMessages = new HashMap<>(6);
        containerMessages.put("id", new c.a("id", "INTEGER", true, 1, null, 1));
        containerMessages.put("tag", new c.a("tag", "INTEGER", true, 0, null, 1));
        containerMessages.put("milliseconds", new c.a("milliseconds", "INTEGER", true, 0, null, 1));
        containerMessages.put("device", new c.a("device", "TEXT", true, 0, null, 1));
        containerMessages.put("description", new c.a("description", "TEXT", true, 0, null, 1));
        containerMessages.put("data", new c.a("data", "TEXT", true, 0, null, 1));
        HashSet<c.b_2> foreignKeysMessages = new HashSet<>(0);
        HashSet<c.d_2> indicesMessages = new HashSet<>(0);
        c _InfoMessages = new c("messages", containerMessages, foreignKeysMessages, indicesMessages);
        c _existingMessages = c.a(_db, "messages");
        if (!_InfoMessages.equals(_existingMessages)) {
            return new j_2.b_2(false,
                    "messages(com.dortafen.ourphoto.db.entity.MessageEntity).\n Expected:\n" + _InfoMessages + "\n"
                            + " Found:\n" + _existingMessages);
        }

        HashMap<String, c.a> containerUserDevice = new HashMap<>(11);
        // These entries must match the CREATE TABLE in a() by name and type. The is* columns are
        // TEXT except isChecked, which is INTEGER, and any drift fails the check.
        containerUserDevice.put("device_id", new c.a("device_id", "INTEGER", true, 1, null, 1));
        containerUserDevice.put("device_token", new c.a("device_token", "TEXT", true, 0, null, 1));
        containerUserDevice.put("device_fcm_token", new c.a("device_fcm_token", "TEXT", true, 0, null, 1));
        containerUserDevice.put("device_name", new c.a("device_name", "TEXT", true, 0, null, 1));
        containerUserDevice.put("device_email", new c.a("device_email", "TEXT", true, 0, null, 1));
        containerUserDevice.put("deviceFlow", new c.a("deviceFlow", "REAL", true, 0, null, 1));
        containerUserDevice.put("isAcceptNewUsers", new c.a("isAcceptNewUsers", "TEXT", true, 0, null, 1));
        containerUserDevice.put("isAccepted", new c.a("isAccepted", "TEXT", true, 0, null, 1));
        containerUserDevice.put("isAdmin", new c.a("isAdmin", "TEXT", true, 0, null, 1));
        containerUserDevice.put("isUnlimitedData", new c.a("isUnlimitedData", "TEXT", true, 0, null, 1));
        containerUserDevice.put("isChecked", new c.a("isChecked", "INTEGER", true, 0, null, 1));
        HashSet<c.b_2> foreignKeysUserDevice = new HashSet<>(0);
        HashSet<c.d_2> indicesUserDevice = new HashSet<>(0);
        c _InfoUserDevice = new c("UserDevice", containerUserDevice, foreignKeysUserDevice, indicesUserDevice);
        c _existingUserDevice = c.a(_db, "UserDevice");
        if (!_InfoUserDevice.equals(_existingUserDevice)) {
            return new j_2.b_2(false,
                    "UserDevice(com.dortafen.ourphoto.http.entity.UserDevice).\n Expected:\n" + _InfoUserDevice + "\n"
                            + " Found:\n" + _existingUserDevice);
        }
        return new j_2.b_2(true, null);
    }
}
