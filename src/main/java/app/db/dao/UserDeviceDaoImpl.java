/*
 * Reads and writes UserDevice rows. The constructor builds four anonymous subclasses on the shared
 * database, each with its SQL in b(): insert-or-replace, delete by device_id, full-row update
 * keyed by device_id, and delete of every row. The write methods all call database.b() before
 * database.c(), then do the work, call i() only after it succeeds, and call e() in every case. The
 * two LiveData methods and getUserDeviceById map cursor rows into UserDevice with the same
 * column-by-column conversion that AcceptedDevicesCallable and CheckedDevicesCallable use.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.dortafen.ourphoto.http.entity.UserDevice;

import e.b.k.j_2;
import e.r.b_2;
import e.r.c;
import e.r.i_2;
import e.r.k_2;
import e.r.n;
import e.t.a.f.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class UserDeviceDaoImpl implements DeviceDaoProvider {
    /**
     * Also read by the two callable classes as dao.database.
     */
    public final i_2 database;
    public final c<UserDevice> insertionAdapter;
    /**
     * The delete and update adapters share type b_2 and differ only in their b() and d().
     */
    public final b_2<UserDevice> deleteAdapter;
    public final b_2<UserDevice> updateAdapter;
    public final n deleteAllStatement;

    public UserDeviceDaoImpl(i_2 db) {
        this.database = db;
        this.insertionAdapter = new c<UserDevice>(db) {
            @Override
            public String b() {
                // INSERT OR REPLACE replaces a row that conflicts on a unique key instead of
                // failing; device_id is bound as given, so 0 is stored as 0, unlike the nullif
                // handling in MessageDaoImpl.
                return "INSERT OR REPLACE INTO `UserDevice` (`device_id`,`device_token`,`device_fcm_token`,`device_name`,`device_email`,`deviceFlow`,`isAcceptNewUsers`,`isAccepted`,`isAdmin`,`isUnlimitedData`,`isChecked`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the eleven placeholders in the column order above; null strings use bindNull,
            // deviceFlow is bound as a double, and isChecked becomes 1 or 0, for example true
            // gives 1.
            @Override
            public void d(f_2 statement, UserDevice device) {
                statement.a.bindLong(1, device.getDevice_id());
                if (device.getDevice_token() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, device.getDevice_token());
                }
                if (device.getDevice_fcm_token() == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, device.getDevice_fcm_token());
                }
                if (device.getDevice_name() == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, device.getDevice_name());
                }
                if (device.getDevice_email() == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, device.getDevice_email());
                }
                statement.a.bindDouble(6, device.getDeviceFlow());
                // These four flags are strings, not booleans, so they are stored as text;
                // getAcceptedDevices relies on isAccepted holding the text '1'.
                if (device.isAcceptNewUsers() == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, device.isAcceptNewUsers());
                }
                if (device.isAccepted() == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindString(8, device.isAccepted());
                }
                if (device.isAdmin() == null) {
                    statement.a.bindNull(9);
                } else {
                    statement.a.bindString(9, device.isAdmin());
                }
                if (device.isUnlimitedData() == null) {
                    statement.a.bindNull(10);
                } else {
                    statement.a.bindString(10, device.isUnlimitedData());
                }
                statement.a.bindLong(11, device.isChecked() ? 1 : 0);
            }
        };
        this.deleteAdapter = new b_2<UserDevice>(db) {
            @Override
            public String b() {
                // Only device_id is bound, so the other fields of a passed device do not affect
                // which row is deleted.
                return "DELETE FROM `UserDevice` WHERE `device_id` = ?";
            }

            @Override
            public void d(f_2 statement, UserDevice device) {
                statement.a.bindLong(1, device.getDevice_id());
            }
        };
        this.updateAdapter = new b_2<UserDevice>(db) {
            @Override
            public String b() {
                // OR ABORT stops the statement on a constraint violation instead of replacing
                // another row; all eleven columns are rewritten from the device.
                return "UPDATE OR ABORT `UserDevice` SET `device_id` = ?,`device_token` = ?,`device_fcm_token` = ?,`device_name` = ?,`device_email` = ?,`deviceFlow` = ?,`isAcceptNewUsers` = ?,`isAccepted` = ?,`isAdmin` = ?,`isUnlimitedData` = ?,`isChecked` = ? WHERE `device_id` = ?";
            }

            @Override
            public void d(f_2 statement, UserDevice device) {
                statement.a.bindLong(1, device.getDevice_id());
                if (device.getDevice_token() == null) {
                    statement.a.bindNull(2);
                } else {
                    statement.a.bindString(2, device.getDevice_token());
                }
                if (device.getDevice_fcm_token() == null) {
                    statement.a.bindNull(3);
                } else {
                    statement.a.bindString(3, device.getDevice_fcm_token());
                }
                if (device.getDevice_name() == null) {
                    statement.a.bindNull(4);
                } else {
                    statement.a.bindString(4, device.getDevice_name());
                }
                if (device.getDevice_email() == null) {
                    statement.a.bindNull(5);
                } else {
                    statement.a.bindString(5, device.getDevice_email());
                }
                statement.a.bindDouble(6, device.getDeviceFlow());
                if (device.isAcceptNewUsers() == null) {
                    statement.a.bindNull(7);
                } else {
                    statement.a.bindString(7, device.isAcceptNewUsers());
                }
                if (device.isAccepted() == null) {
                    statement.a.bindNull(8);
                } else {
                    statement.a.bindString(8, device.isAccepted());
                }
                if (device.isAdmin() == null) {
                    statement.a.bindNull(9);
                } else {
                    statement.a.bindString(9, device.isAdmin());
                }
                if (device.isUnlimitedData() == null) {
                    statement.a.bindNull(10);
                } else {
                    statement.a.bindString(10, device.isUnlimitedData());
                }
                statement.a.bindLong(11, device.isChecked() ? 1 : 0);
                // Position 12 is the WHERE key and position 1 writes the same id back, so this
                // update never changes a row's device_id.
                statement.a.bindLong(12, device.getDevice_id());
            }
        };
        this.deleteAllStatement = new n(db) {
            @Override
            public String b() {
                // No WHERE clause, so every UserDevice row is removed.
                return "DELETE FROM UserDevice";
            }
        };
    }

    /**
     * If the delete throws, i() is skipped and only e() runs.
     */
    public void delete(UserDevice... devices) {
        this.database.b();
        this.database.c();
        try {
            this.deleteAdapter.e(devices);
            this.database.i();
        } finally {
            this.database.e();
        }
    }

    /**
     * Takes a List and calls e, whereas insert takes varargs and calls f; both use the same
     * insertionAdapter, so a row with an existing key is replaced.
     */
    @Override
    public void insertList(List<UserDevice> list) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.e(list);
            this.database.i();
        } finally {
            this.database.e();
        }
    }

    public void insert(UserDevice... devices) {
        this.database.b();
        this.database.c();
        try {
            this.insertionAdapter.f(devices);
            this.database.i();
        } finally {
            this.database.e();
        }
    }

    @Override
    public LiveData<List<UserDevice>> getAcceptedDevices() {
        // Compares isAccepted with the text '1', so rows holding NULL, '0' or any other string are
        // left out.
        final k_2 query = k_2.i("SELECT * FROM UserDevice WHERE isAccepted == '1'", 0);
        // The Callable below builds each list; UserDevice, the only table the query reads, is the
        // table named for the LiveData.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"UserDevice"}, false, new Callable<List<UserDevice>>() {
            // Runs when this Callable is garbage collected, so query.o() is tied to the Callable's
            // lifetime, not to each call().
            @Override
            public void finalize() {
                query.o();
            }

            @Override
            public List<UserDevice> call() {
                Cursor cursor = e.r.q.b_2.a(UserDeviceDaoImpl.this.database, query, false, null);
                try {
                    // This mapping is written out four times, twice in this class and once in each
                    // callable class, so a column change to UserDevice needs the same edit in
                    // every copy.
                    int deviceIdIndex = j_2.i_2.b0(cursor, "device_id");
                    int deviceTokenIndex = j_2.i_2.b0(cursor, "device_token");
                    int fcmTokenIndex = j_2.i_2.b0(cursor, "device_fcm_token");
                    int deviceNameIndex = j_2.i_2.b0(cursor, "device_name");
                    int deviceEmailIndex = j_2.i_2.b0(cursor, "device_email");
                    int deviceFlowIndex = j_2.i_2.b0(cursor, "deviceFlow");
                    int acceptNewUsersIndex = j_2.i_2.b0(cursor, "isAcceptNewUsers");
                    int acceptedIndex = j_2.i_2.b0(cursor, "isAccepted");
                    int adminIndex = j_2.i_2.b0(cursor, "isAdmin");
                    int unlimitedDataIndex = j_2.i_2.b0(cursor, "isUnlimitedData");
                    int checkedIndex = j_2.i_2.b0(cursor, "isChecked");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // isChecked comes back as an int compared with 0, so a stored 1 gives
                        // true; the text flags come back exactly as stored.
                        arrayList.add(new UserDevice(cursor.getInt(deviceIdIndex), cursor.getString(deviceTokenIndex), cursor.getString(fcmTokenIndex), cursor.getString(deviceNameIndex), cursor.getString(deviceEmailIndex), cursor.getDouble(deviceFlowIndex), cursor.getString(acceptNewUsersIndex), cursor.getString(acceptedIndex), cursor.getString(adminIndex), cursor.getString(unlimitedDataIndex), cursor.getInt(checkedIndex) != 0));
                    }
                    return arrayList;
                } finally {
                    // Closed in finally so a mapping failure does not leave the cursor open.
                    cursor.close();
                }
            }
        });
    }

    @Override
    public LiveData<List<UserDevice>> getCheckedAcceptedDevices() {
        // The bare isChecked test keeps rows where it is nonzero, which the insert and update code
        // writes as 1 for true; a row must also have isAccepted equal to '1'.
        final k_2 query = k_2.i("SELECT * FROM UserDevice WHERE isAccepted == '1' AND isChecked", 0);
        return this.database.getInvalidationTracker().createLiveData(new String[]{"UserDevice"}, false, new Callable<List<UserDevice>>() {
            @Override
            public void finalize() {
                query.o();
            }

            @Override
            public List<UserDevice> call() {
                Cursor cursor = e.r.q.b_2.a(UserDeviceDaoImpl.this.database, query, false, null);
                try {
                    int deviceIdIndex = j_2.i_2.b0(cursor, "device_id");
                    int deviceTokenIndex = j_2.i_2.b0(cursor, "device_token");
                    int fcmTokenIndex = j_2.i_2.b0(cursor, "device_fcm_token");
                    int deviceNameIndex = j_2.i_2.b0(cursor, "device_name");
                    int deviceEmailIndex = j_2.i_2.b0(cursor, "device_email");
                    int deviceFlowIndex = j_2.i_2.b0(cursor, "deviceFlow");
                    int acceptNewUsersIndex = j_2.i_2.b0(cursor, "isAcceptNewUsers");
                    int acceptedIndex = j_2.i_2.b0(cursor, "isAccepted");
                    int adminIndex = j_2.i_2.b0(cursor, "isAdmin");
                    int unlimitedDataIndex = j_2.i_2.b0(cursor, "isUnlimitedData");
                    int checkedIndex = j_2.i_2.b0(cursor, "isChecked");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        arrayList.add(new UserDevice(cursor.getInt(deviceIdIndex), cursor.getString(deviceTokenIndex), cursor.getString(fcmTokenIndex), cursor.getString(deviceNameIndex), cursor.getString(deviceEmailIndex), cursor.getDouble(deviceFlowIndex), cursor.getString(acceptNewUsersIndex), cursor.getString(acceptedIndex), cursor.getString(adminIndex), cursor.getString(unlimitedDataIndex), cursor.getInt(checkedIndex) != 0));
                    }
                    // An empty cursor gives an empty list, so the LiveData value is empty rather
                    // than null.
                    return arrayList;
                } finally {
                    cursor.close();
                }
            }
        });
    }

    /**
     * Each device is matched by device_id; a device with no matching row changes nothing, since
     * the UPDATE affects zero rows.
     */
    public void update(UserDevice... devices) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.e(devices);
            this.database.i();
        } finally {
            this.database.e();
        }
    }

    /**
     * Unlike the other writes, this takes one statement from deleteAllStatement.a() and passes it
     * back with c(statement) whether or not the delete succeeds.
     */
    public void deleteAll() {
        this.database.b();
        f_2 statement = this.deleteAllStatement.a();
        this.database.c();
        try {
            statement.b();
            this.database.i();
        } catch (Throwable throwable) {
            this.database.e();
            this.deleteAllStatement.c(statement);
            throw throwable;
        }
        // Reached only when statement.b() and i() both returned normally.
        this.database.e();
        n deleteStatement = this.deleteAllStatement;
        // Release the shared statement so it can be reused
        deleteStatement.c(statement);
    }

    /**
     * Looks up one device by id; AcceptedDevicesCallable maps whatever query it is given, so the
     * result here is not limited to accepted devices.
     */
    @Override
    public UserDevice getUserDeviceById(int deviceId) {
        // The query is released when the Callable that maps it is finalized.
        final k_2 query = k_2.i("SELECT * FROM UserDevice WHERE device_id = ?", 1);
        // Binds the id to the single placeholder, so deviceId 5 selects the row whose device_id is
        // 5.
        query.a.bindLong(1, deviceId);
        this.database.b();
        // call() runs on the current thread, so this method returns only after the cursor has been
        // read and closed.
        List<UserDevice> devices = new AcceptedDevicesCallable(this, query).call();
        // No match returns null; if more than one row matched, the first is returned.
        return devices.isEmpty() ? null : devices.get(0);
    }
}
