/*
 * Answers the upload library's cancellation check with MainActivity.cancelled, the flag
 * MainActivityCancelListener sets when its dialog is cancelled.
 */
package app.callback;

import com.dortafen.ourphoto.ui.MainActivity;
import com.qiniu.android.storage.UpCancellationSignal;

public final class MainActivityCancelSignal implements UpCancellationSignal {

    public final MainActivity activity;

    public MainActivityCancelSignal(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isCancelled() {
        return activity.cancelled;
    }

}
