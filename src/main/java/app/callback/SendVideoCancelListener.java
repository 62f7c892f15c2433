package app.callback;

import android.content.DialogInterface;

import com.dortafen.ourphoto.ui.SendVideoActivity;

public final class SendVideoCancelListener implements DialogInterface.OnCancelListener {
    public final SendVideoActivity activity;

    /**
     * Sets cancelled to true on the activity every time the dialog is cancelled, whatever its
     * previous value.
     */
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.activity.cancelled = true;
    }

    public SendVideoCancelListener(SendVideoActivity sendVideoActivity) {
        this.activity = sendVideoActivity;
    }

}
