/* Stand-in under the minified name h.n.c.h_2: hands on to Kotlin's Intrinsics. */
package h.n.c;

import kotlin.jvm.internal.Intrinsics;

public final class h_2 {
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e() {
        Intrinsics.throwNpe();
    }

    public static void f(String parameter) {
        Intrinsics.checkNotNullParameter(null, parameter);
    }
}
