/*
 * Answers the upload library's cancellation check with SendVideoActivity.cancelled. The upload
 * library sees a cancellation as soon as that flag turns true.
 */
package app.callback;

import com.dortafen.ourphoto.ui.SendVideoActivity;
import com.qiniu.android.storage.UpCancellationSignal;

public final class SendVideoCancelSignal implements UpCancellationSignal {

    public final SendVideoActivity activity;

    public SendVideoCancelSignal(SendVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isCancelled() {
        return activity.cancelled;
    }

}
