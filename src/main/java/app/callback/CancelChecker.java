/*
 * Gives the Qiniu uploader the activity's shared cancelled flag through isCancelled;
 * CancelListener sets that flag when a dialog is cancelled.
 */
package app.callback;

import com.dortafen.ourphoto.ui.SendPhotosActivity;
import com.qiniu.android.storage.UpCancellationSignal;

public final class CancelChecker implements UpCancellationSignal {
    public final SendPhotosActivity activity;
    public CancelChecker(SendPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isCancelled() {
        return activity.cancelled;
    }

}
