/*
 * Resolves a color from a theme attribute or a color resource and can apply it to a TextView. a
 * goes through c to b; c forwards only colorAttr, and b reads it from the theme, using fallback
 * when the theme color is 0.
 */
package b.a.a.o;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.TextView;

import h.n.c.h_2;
import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;

public final class b_2 {
    public static final b_2 a_3 = new b_2();

    /**
     * Sets the text color only when an attribute is given and resolves to non-zero; the mask 10
     * passed to c leaves bit 4 clear, so colorAttr reaches b.
     */
    public static void a(b_2 resolver, TextView textView, Context context, Integer colorAttr, Integer fallbackAttr, int mask) {
        int defaultColorFlag = mask & 4;
        if (context == null) {
            h_2.f("context");
            throw null;
        } else if (!(colorAttr == null || colorAttr == null)) {
            int color = c(resolver, context, null, colorAttr, null, 10);
            if (color != 0) {
                textView.setTextColor(color);
            }
        }

    }

    public final int b(Context context, Integer colorRes, Integer colorAttr, Function0<Integer> fallback) {
        if (context == null) {
            h_2.f("context");
            throw null;
        } else if (colorAttr == null) {
            // With no attribute, the color comes from the colorRes resource.
            return ContextCompat.getColor(context, colorRes != null ? colorRes : 0);
        } else {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{colorAttr});
            try {
                int color = obtainStyledAttributes.getColor(0, 0);
                if ((color != 0) || fallback == null) {
                    return color;
                }
                return ((Number) fallback.invoke()).intValue();
            } finally {
                // The TypedArray is recycled on every path, including the returns inside try.
                obtainStyledAttributes.recycle();
            }
        }
    }

    public static int c(b_2 resolver, Context context, Integer colorRes, Integer colorAttr, Function0 fallback, int mask) {
        int colorResFlag = mask & 2;
        int fallbackFlag = mask & 8;
        // Always passes null for colorRes and fallback; bit 4 of mask drops colorAttr as well.
        return resolver.b(context, null, (mask & 4) != 0 ? null : colorAttr, null);
    }
}
