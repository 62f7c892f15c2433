/* Stand-in under the minified name b.d.a.b.w: hands on to blankj utilcode's StringUtils and ActivityUtils. */
package b.d.a.b;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;

public final class w {
    public static Activity d() {
        return ActivityUtils.getTopActivity();
    }

    public static String e(int res) {
        return StringUtils.getString(res);
    }
}
