/*
 * Sets the activity's shared cancelled flag to true when its dialog is cancelled, and
 * CancelChecker passes it to the upload; nothing here resets it.
 */
package app.callback;

import android.content.DialogInterface;

import com.dortafen.ourphoto.ui.SendPhotosActivity;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final SendPhotosActivity activity;
    public CancelListener(SendPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.cancelled = true;
    }

}
