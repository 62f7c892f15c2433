/* Stand-in under the minified name e.r.q.b_2: hands on to Room's DBUtil. */
package e.r.q;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import e.r.k_2;

public final class b_2 {
    public static Cursor a(RoomDatabase database, k_2 query, boolean maybeCopy, CancellationSignal signal) {
        return DBUtil.query(database, query.a, maybeCopy, signal);
    }
}
