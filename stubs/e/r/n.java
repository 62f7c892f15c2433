/* Stand-in under the minified name e.r.n: Room's SharedSQLiteStatement under its minified member names. */
package e.r;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import e.t.a.f.f_2;

public abstract class n extends SharedSQLiteStatement {
    public n(RoomDatabase database) {
        super(database);
    }

    public abstract String b();

    @Override
    protected String createQuery() {
        return b();
    }

    public f_2 a() {
        return new f_2(acquire());
    }

    public void c(f_2 statement) {
        release(statement.a);
    }
}
