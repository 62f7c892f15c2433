/* Stand-in under the minified name e.r.i_2: Room's RoomDatabase with the transaction calls under their minified names. */
package e.r;

import androidx.room.RoomDatabase;

public abstract class i_2 extends RoomDatabase {
    public void b() {
        assertNotSuspendingTransaction();
    }

    public void c() {
        beginTransaction();
    }

    public void i() {
        setTransactionSuccessful();
    }

    public void e() {
        endTransaction();
    }
}
