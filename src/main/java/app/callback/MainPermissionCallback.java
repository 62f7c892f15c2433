/*
 * Supplies the two shared rationale handlers that MainMenuListener passes to its permission
 * requests: PRIMARY for position 0 and SECONDARY for position 1.
 */
package app.callback;

import com.blankj.utilcode.util.UtilsTransActivity;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * Handles the rationale step: both instances answer the request with again(true).
 */
public final class MainPermissionCallback implements PermissionUtils.OnRationaleListener {
    public static final MainPermissionCallback PRIMARY = new MainPermissionCallback(0);
    public static final MainPermissionCallback SECONDARY = new MainPermissionCallback(1);
    /**
     * Fixed at construction; rationale branches on it, and this class builds instances only for 0
     * and 1.
     */
    public final int type;

    @Override
    public final void rationale(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest request) {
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

    public MainPermissionCallback(int i) {
        this.type = i;
    }

}
