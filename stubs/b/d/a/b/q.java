/* Stand-in under the minified name b.d.a.b.q: hands on to blankj utilcode's ToastUtils. */
package b.d.a.b;

import com.blankj.utilcode.util.ToastUtils;

public final class q {
    public static void a(int res, int duration, Object... args) {
        if (duration == 1) ToastUtils.showLong(res, args); else ToastUtils.showShort(res, args);
    }

    public static void b(String text, int duration) {
        if (duration == 1) ToastUtils.showLong(text); else ToastUtils.showShort(text);
    }

    public static void c(int res) {
        ToastUtils.showLong(res);
    }

    public static void d(String text) {
        ToastUtils.showLong(text);
    }

    public static void e(int res) {
        ToastUtils.showShort(res);
    }

    public static void f(String text) {
        ToastUtils.showShort(text);
    }
}
