package b.a.a.m;

import android.view.View;

import b.a.a.e_2;

import h.j_2;
import h.n.b.l_2;
import h.n.c.h_2;
import h.n.c.i_2;

/**
 * Callback that passes the measured width of a laid-out view on to e_2.c.
 */
public final class a extends i_2 implements l_2<View, j_2> {
    public final e_2 b_4;

    @Override
    public Object d(Object o) {
        View view = (View) o;
        if (view != null) {
            e_2.c(this.b_4, null, view.getMeasuredWidth(), 1);
            return j_2.a;
        }
        // A null view is rejected here before anything is measured.
        h_2.f("$receiver");
        throw null;
    }

    public a(e_2 dialog, boolean option) {
        super(1);
        this.b_4 = dialog;
    }
}
