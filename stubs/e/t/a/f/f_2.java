/* Stand-in under the minified name e.t.a.f.f_2: holds a SupportSQLiteStatement as a. */
package e.t.a.f;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class f_2 {
    public final SupportSQLiteStatement a;

    public f_2(SupportSQLiteStatement statement) {
        this.a = statement;
    }

    public int b() {
        return a.executeUpdateDelete();
    }
}
