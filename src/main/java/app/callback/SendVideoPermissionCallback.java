package app.callback;

import com.blankj.utilcode.util.UtilsTransActivity;

/**
 * Handles the rationale step: both instances answer the request with a(true).
 */
public final class SendVideoPermissionCallback implements b.d.a.b.j_2.b_2 {
    public static final SendVideoPermissionCallback PRIMARY = new SendVideoPermissionCallback(0);
    public static final SendVideoPermissionCallback SECONDARY = new SendVideoPermissionCallback(1);
    public final int type;

    @Override
    public final void a(UtilsTransActivity utilsTransActivity, b.d.a.b.j_2.b_2.a request) {
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                ((b.d.a.b.i_2) request).a(true);
                return;
            }
            // Any type other than 0 or 1 ends up here, and throw null raises NullPointerException.
            throw null;
        } else {
            ((b.d.a.b.i_2) request).a(true);
        }
    }

    public SendVideoPermissionCallback(int i) {
        this.type = i;
    }

}
