package app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.dortafen.ourphoto.http.entity.UserDevice;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps UserDevice objects to the UserDevice table. isAcceptNewUsers, isAccepted, isAdmin and
 * isUnlimitedData hold strings, and isChecked holds 1 or 0.
 */
public final class UserDeviceDaoImpl implements DeviceDaoProvider {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<UserDevice> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<UserDevice> deleteAdapter;
    public final EntityDeletionOrUpdateAdapter<UserDevice> updateAdapter;
    public final SharedSQLiteStatement deleteAllStatement;

    public UserDeviceDaoImpl(RoomDatabase db) {
        this.database = db;
        this.insertionAdapter = new EntityInsertionAdapter<UserDevice>(db) {
            @Override
            public String createQuery() {
                // Unlike messages, device_id is bound as given, so 0 is stored as 0. OR REPLACE
                // overwrites a row with a conflicting key instead of failing.
                return "INSERT OR REPLACE INTO `UserDevice` (`device_id`,`device_token`,`device_fcm_token`,`device_name`,`device_email`,`deviceFlow`,`isAcceptNewUsers`,`isAccepted`,`isAdmin`,`isUnlimitedData`,`isChecked`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserDevice device) {
                // Positions 1 to 11 follow the column list. The read paths look columns up by
                // name, so this order matters only here and in the update binding.
                statement.bindLong(1, device.getDevice_id());
                if (device.getDevice_token() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, device.getDevice_token());
                }
                if (device.getDevice_fcm_token() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, device.getDevice_fcm_token());
                }
                if (device.getDevice_name() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, device.getDevice_name());
                }
                if (device.getDevice_email() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, device.getDevice_email());
                }
                statement.bindDouble(6, device.getDeviceFlow());
                if (device.isAcceptNewUsers() == null) {
                    statement.bindNull(7);
                } else {
                    // These flags are strings, not booleans. The queries below match isAccepted
                    // against the text '1'.
                    statement.bindString(7, device.isAcceptNewUsers());
                }
                if (device.isAccepted() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, device.isAccepted());
                }
                if (device.isAdmin() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, device.isAdmin());
                }
                if (device.isUnlimitedData() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, device.isUnlimitedData());
                }
                // Stored as 1 or 0, and readers turn it back with getInt != 0.
                statement.bindLong(11, device.isChecked() ? 1 : 0);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<UserDevice>(db) {
            @Override
            public String createQuery() {
                // Matches on device_id only. The other fields of the passed object are ignored.
                return "DELETE FROM `UserDevice` WHERE `device_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserDevice device) {
                statement.bindLong(1, device.getDevice_id());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserDevice>(db) {
            @Override
            public String createQuery() {
                // device_id is both set and matched from the same getter, so an update never
                // changes the key. A device with no matching row changes nothing.
                return "UPDATE OR ABORT `UserDevice` SET `device_id` = ?,`device_token` = ?,`device_fcm_token` = ?,`device_name` = ?,`device_email` = ?,`deviceFlow` = ?,`isAcceptNewUsers` = ?,`isAccepted` = ?,`isAdmin` = ?,`isUnlimitedData` = ?,`isChecked` = ? WHERE `device_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserDevice device) {
                statement.bindLong(1, device.getDevice_id());
                if (device.getDevice_token() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, device.getDevice_token());
                }
                if (device.getDevice_fcm_token() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, device.getDevice_fcm_token());
                }
                if (device.getDevice_name() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, device.getDevice_name());
                }
                if (device.getDevice_email() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, device.getDevice_email());
                }
                statement.bindDouble(6, device.getDeviceFlow());
                if (device.isAcceptNewUsers() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, device.isAcceptNewUsers());
                }
                if (device.isAccepted() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, device.isAccepted());
                }
                if (device.isAdmin() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, device.isAdmin());
                }
                if (device.isUnlimitedData() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, device.isUnlimitedData());
                }
                statement.bindLong(11, device.isChecked() ? 1 : 0);
                // Parameter 12 is the WHERE key and must stay equal to parameter 1.
                statement.bindLong(12, device.getDevice_id());
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM UserDevice";
            }
        };
    }

    public void delete(UserDevice... devices) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deleteAdapter.handleMultiple(devices);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertList(List<UserDevice> list) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    public void insert(UserDevice... devices) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(devices);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<UserDevice>> getAcceptedDevices() {
        // Only rows whose isAccepted equals the text '1' match. NULL and any other value are left
        // out.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UserDevice WHERE isAccepted == '1'", 0);
        // The query object is reused on every call() and handed to o() only when this Callable is
        // finalized.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"UserDevice"}, false, new Callable<List<UserDevice>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<UserDevice> call() {
                Cursor cursor = DBUtil.query(UserDeviceDaoImpl.this.database, query, false, null);
                try {
                    // Indexes are looked up by name, so the mapping does not depend on the table's
                    // column order.
                    int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
                    int deviceTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_token");
                    int fcmTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_fcm_token");
                    int deviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_name");
                    int deviceEmailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_email");
                    int deviceFlowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceFlow");
                    int acceptNewUsersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAcceptNewUsers");
                    int acceptedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAccepted");
                    int adminIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAdmin");
                    int unlimitedDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUnlimitedData");
                    int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChecked");
                    // Sized from the row count. No rows gives an empty list, never null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // device_id is read with getInt although written with bindLong, so ids
                        // must fit in an int to round-trip.
                        arrayList.add(new UserDevice(cursor.getInt(deviceIdIndex), cursor.getString(deviceTokenIndex), cursor.getString(fcmTokenIndex), cursor.getString(deviceNameIndex), cursor.getString(deviceEmailIndex), cursor.getDouble(deviceFlowIndex), cursor.getString(acceptNewUsersIndex), cursor.getString(acceptedIndex), cursor.getString(adminIndex), cursor.getString(unlimitedDataIndex), cursor.getInt(checkedIndex) != 0));
                    }
                    return arrayList;
                } finally {
                    // Closed in finally, so a failing getter or constructor does not leave the
                    // cursor open.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<List<UserDevice>> getCheckedAcceptedDevices() {
        // A bare isChecked is true for any nonzero value. Since writes store 1 or 0, this keeps
        // rows that are both checked and accepted.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UserDevice WHERE isAccepted == '1' AND isChecked", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"UserDevice"}, false, new Callable<List<UserDevice>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<UserDevice> call() {
                Cursor cursor = DBUtil.query(UserDeviceDaoImpl.this.database, query, false, null);
                try {
                    int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
                    int deviceTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_token");
                    int fcmTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_fcm_token");
                    int deviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_name");
                    int deviceEmailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_email");
                    int deviceFlowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceFlow");
                    int acceptNewUsersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAcceptNewUsers");
                    int acceptedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAccepted");
                    int adminIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAdmin");
                    int unlimitedDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUnlimitedData");
                    int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChecked");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // Same mapping as getAcceptedDevices. A column change must be made in both
                        // loops and in both Callable classes.
                        arrayList.add(new UserDevice(cursor.getInt(deviceIdIndex), cursor.getString(deviceTokenIndex), cursor.getString(fcmTokenIndex), cursor.getString(deviceNameIndex), cursor.getString(deviceEmailIndex), cursor.getDouble(deviceFlowIndex), cursor.getString(acceptNewUsersIndex), cursor.getString(acceptedIndex), cursor.getString(adminIndex), cursor.getString(unlimitedDataIndex), cursor.getInt(checkedIndex) != 0));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    public void update(UserDevice... devices) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(devices);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public UserDevice getUserDeviceById(int deviceId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM UserDevice WHERE device_id = ?", 1);
        query.bindLong(1, deviceId);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
            int deviceTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_token");
            int fcmTokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_fcm_token");
            int deviceNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_name");
            int deviceEmailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_email");
            int deviceFlowIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deviceFlow");
            int acceptNewUsersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAcceptNewUsers");
            int acceptedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAccepted");
            int adminIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isAdmin");
            int unlimitedDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUnlimitedData");
            int checkedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isChecked");
            // No matching row gives null.
            UserDevice device = null;
            if (cursor.moveToFirst()) {
                device = new UserDevice(cursor.getInt(deviceIdIndex), cursor.getString(deviceTokenIndex), cursor.getString(fcmTokenIndex), cursor.getString(deviceNameIndex), cursor.getString(deviceEmailIndex), cursor.getDouble(deviceFlowIndex), cursor.getString(acceptNewUsersIndex), cursor.getString(acceptedIndex), cursor.getString(adminIndex), cursor.getString(unlimitedDataIndex), cursor.getInt(checkedIndex) != 0);
            }
            return device;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // Taken before the try so the catch block can pass the same statement to c(statement).
        SupportSQLiteStatement statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable throwable) {
            this.database.endTransaction();
            this.deleteAllStatement.release(statement);
            throw throwable;
        }
        // The success path calls e() here rather than in a finally, because the catch block
        // already calls it on failure.
        this.database.endTransaction();
        // Release the shared statement so it can be reused
        this.deleteAllStatement.release(statement);
    }
}
