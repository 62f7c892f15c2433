package b.a.a.o;

import android.view.View;
import android.view.ViewTreeObserver;

import h.j_2;
import h.n.b.l_2;

/**
 * Calls c each time b reaches a new nonzero width, and detaches once a later layout repeats the
 * width already reported.
 */
public final class a implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View b;

    public Integer a;
    public final l_2<? super View, j_2> c;

    public a(View view, l_2<? super View, j_2> callback) {
        this.b = view;
        this.c = callback;
    }

    @Override
    public void onGlobalLayout() {
        Integer previous = this.a;
        int width;
        // No width has been reported before the first pass, so the listener never detaches there.
        if (previous != null) {
            width = this.b.getMeasuredWidth();
            if (previous != null) {
                // An unchanged width means the layout has settled, so no further layout callbacks
                // are needed.
                if (previous.intValue() == width) {
                    this.b.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
            }
        }
        // A zero width or height means b is not laid out yet, so wait for the next pass.
        if (this.b.getMeasuredWidth() > 0) {
            if (this.b.getMeasuredHeight() > 0) {
                previous = this.a;
                width = this.b.getMeasuredWidth();
                if (previous == null || previous.intValue() != width) {
                    this.a = this.b.getMeasuredWidth();
                    this.c.d(this.b);
                }
            }
        }
    }
}
