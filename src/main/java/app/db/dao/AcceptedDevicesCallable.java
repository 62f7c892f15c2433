/*
 * Turns every row returned by a caller-supplied query into a UserDevice, reading through the
 * database of the given UserDeviceDaoImpl; getUserDeviceById uses it for its id lookup. The cursor
 * is closed whether the mapping succeeds or throws, and query.o() runs only from finalize.
 */
package app.db.dao;

import android.database.Cursor;

import com.dortafen.ourphoto.http.entity.UserDevice;

import e.b.k.j_2;
import e.r.k_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class AcceptedDevicesCallable implements Callable<List<UserDevice>> {

    /**
     * call() reads only its database field.
     */
    public final UserDeviceDaoImpl dao;
    public final k_2 query;

    public AcceptedDevicesCallable(UserDeviceDaoImpl dao, k_2 query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * Runs when the garbage collector reclaims this callable, not after each call().
     */
    @Override
    public void finalize() {
        query.o();
    }

    @Override
    public List<UserDevice> call() {
        Cursor cursor = e.r.q.b_2.a(dao.database, query, false, null);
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
            // No rows gives an empty list, never null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // isChecked is read as an int, so 1 or any other nonzero value becomes true and 0
                // becomes false.
                arrayList.add(new UserDevice(cursor.getInt(deviceIdIndex), cursor.getString(deviceTokenIndex), cursor.getString(fcmTokenIndex), cursor.getString(deviceNameIndex), cursor.getString(deviceEmailIndex), cursor.getDouble(deviceFlowIndex), cursor.getString(acceptNewUsersIndex), cursor.getString(acceptedIndex), cursor.getString(adminIndex), cursor.getString(unlimitedDataIndex), cursor.getInt(checkedIndex) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
