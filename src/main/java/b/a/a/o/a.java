/*
 * Global-layout listener that calls c with view b each time b lays out with a new width and a
 * non-zero size, recording that width in a. It unregisters itself once a later pass repeats the
 * recorded width.
 */
package b.a.a.o;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class a implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View b;

    public Integer a;
    public final Function1<? super View, Unit> c;

    public a(View view, Function1<? super View, Unit> callback) {
        this.b = view;
        this.c = callback;
    }

    @Override
    public void onGlobalLayout() {
        Integer previous = this.a;
        int width;
        if (previous != null) {
            width = this.b.getMeasuredWidth();
            if (previous != null) {
                if (previous.intValue() == width) {
                    this.b.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
            }
        }
        // A zero width or height is skipped without recording: widths 0, 300, 300 invoke c once,
        // at 300, and remove the listener on the third pass.
        if (this.b.getMeasuredWidth() > 0) {
            if (this.b.getMeasuredHeight() > 0) {
                previous = this.a;
                width = this.b.getMeasuredWidth();
                if (previous == null || previous.intValue() != width) {
                    this.a = this.b.getMeasuredWidth();
                    this.c.invoke(this.b);
                }
            }
        }
    }
}
