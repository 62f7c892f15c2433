/* Stand-in under the minified name e.r.k_2: holds a RoomSQLiteQuery as a. */
package e.r;

import androidx.room.RoomSQLiteQuery;

public final class k_2 {
    public final RoomSQLiteQuery a;

    private k_2(RoomSQLiteQuery query) {
        this.a = query;
    }

    public static k_2 i(String sql, int argumentCount) {
        return new k_2(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    public void o() {
        a.release();
    }
}
