/* Stand-in under the minified name e.r.c: Room's EntityInsertionAdapter under its minified member names. */
package e.r;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import e.t.a.f.f_2;

public abstract class c<T> extends EntityInsertionAdapter<T> {
    public c(RoomDatabase database) {
        super(database);
    }

    public abstract String b();

    public abstract void d(f_2 statement, T entity);

    @Override
    protected String createQuery() {
        return b();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T entity) {
        d(new f_2(statement), entity);
    }

    public void e(Iterable<? extends T> entities) {
        insert(entities);
    }

    public void f(T[] entities) {
        insert(entities);
    }
}
