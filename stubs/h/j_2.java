/* Stand-in under the minified name h.j_2: a is Kotlin's Unit. */
package h;

import kotlin.Unit;

public final class j_2 {
    public static final Unit a = Unit.INSTANCE;
}
