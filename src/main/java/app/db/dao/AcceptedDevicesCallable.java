package app.db.dao;

import android.database.Cursor;

import com.dortafen.ourphoto.http.entity.UserDevice;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Standalone Callable that turns whatever query it is given into UserDevice objects. It adds no
 * filter of its own, so the rows depend entirely on the SQL in query.
 */
public class AcceptedDevicesCallable implements Callable<List<UserDevice>> {

    public final UserDeviceDaoImpl dao;
    public final RoomSQLiteQuery query;

    public AcceptedDevicesCallable(UserDeviceDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public void finalize() {
        // The query is kept for repeated call() runs and handed to o() only at finalization.
        query.release();
    }

    @Override
    public List<UserDevice> call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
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
            // An empty cursor yields an empty list, and the cursor is closed in finally either
            // way.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new UserDevice(cursor.getInt(deviceIdIndex), cursor.getString(deviceTokenIndex), cursor.getString(fcmTokenIndex), cursor.getString(deviceNameIndex), cursor.getString(deviceEmailIndex), cursor.getDouble(deviceFlowIndex), cursor.getString(acceptNewUsersIndex), cursor.getString(acceptedIndex), cursor.getString(adminIndex), cursor.getString(unlimitedDataIndex), cursor.getInt(checkedIndex) != 0));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }
}
