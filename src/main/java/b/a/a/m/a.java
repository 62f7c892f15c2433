/*
 * A function on a View that sets the held MaterialDialog's max width to the view's measured width,
 * passing null for the resource and the pixel width as the literal; the option argument is not
 * kept.
 */
package b.a.a.m;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import h.n.c.h_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class a extends Lambda<Unit> implements Function1<View, Unit> {
    public final MaterialDialog b_4;

    @Override
    public Unit invoke(View o) {
        View view = (View) o;
        if (view != null) {
            this.b_4.maxWidth(null, view.getMeasuredWidth());
            return Unit.INSTANCE;
        }
        h_2.f("$receiver");
        throw null;
    }

    public a(MaterialDialog dialog, boolean option) {
        super(1);
        this.b_4 = dialog;
    }
}
