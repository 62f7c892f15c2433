/* Stand-in under the minified name e.b.k.j_2: its nested i_2 hands on to Room's CursorUtil and the connectivity service. */
package e.b.k;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.room.util.CursorUtil;

import com.blankj.utilcode.util.Utils;

public final class j_2 {
    public static final class i_2 {
        public static NetworkInfo S() {
            ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        }

        public static int b0(Cursor cursor, String column) {
            return CursorUtil.getColumnIndexOrThrow(cursor, column);
        }
    }
}
