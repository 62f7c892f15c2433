/*
 * Sets MainActivity.cancelled to true when the dialog is cancelled. Nothing here resets the flag,
 * and MainActivityCancelSignal reports that same flag.
 */
package app.callback;

import android.content.DialogInterface;

import com.dortafen.ourphoto.ui.MainActivity;

public final class MainActivityCancelListener implements DialogInterface.OnCancelListener {

    public final MainActivity activity;

    public MainActivityCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        activity.cancelled = true;
    }

}
