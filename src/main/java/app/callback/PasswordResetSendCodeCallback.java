/*
 * After a reset code is sent, re-enables the item at index in the activity's items list, starts
 * the activity's resendTimer and shows the verification_code_has_been_sent message.
 */
package app.callback;

import android.content.Context;

import app.net.LoadingObserver;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.PasswordResetActivity;


public final class PasswordResetSendCodeCallback extends LoadingObserver {
    public final PasswordResetActivity activity;
    public final int index;

    public PasswordResetSendCodeCallback(PasswordResetActivity activity, int index,
                             Context context) {
        super(context);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(String data) {
        // index must be a valid position in activity.items, otherwise get throws before the timer
        // starts.
        activity.items.get(index).setEnabled(true);

        activity.resendTimer.start();

        b.d.a.b.q.c(R.string.verification_code_has_been_sent);
    }

}
