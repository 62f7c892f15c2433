/*
 * Supplies the two shared rationale handlers for SendVideoMenuListener's permission requests:
 * PRIMARY for the picker and SECONDARY for the camera.
 */
package app.callback;

import com.blankj.utilcode.util.UtilsTransActivity;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Handles the rationale step: both instances answer the request with again(true).
 */
public final class SendVideoPermissionCallback implements PermissionUtils.OnRationaleListener {
    public static final SendVideoPermissionCallback PRIMARY = new SendVideoPermissionCallback(0);
    public static final SendVideoPermissionCallback SECONDARY = new SendVideoPermissionCallback(1);
    /**
     * Set once in the constructor and read by rationale to choose its branch.
     */
    public final int type;

    @Override
    public final void rationale(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest request) {
        // Reads the type fixed at construction; this class builds instances only for 0 and 1.
        int i = this.type;
        if (i != 0) {
            if (i == 1) {
                request.again(true);
                return;
            }
            throw null;
        } else {
            request.again(true);
        }
    }

    public SendVideoPermissionCallback(int i) {
        this.type = i;
    }

}
