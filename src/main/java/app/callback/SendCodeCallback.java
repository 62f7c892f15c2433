/*
 * After a verification code is sent, re-enables the SignUpActivity item at index and starts the
 * activity's countdown timer. It then passes R.string.verification_code_has_been_sent to
 * b.d.a.b.q.c.
 */
package app.callback;

import android.content.Context;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.SignUpActivity;

import app.net.LoadingObserver;


public final class SendCodeCallback extends LoadingObserver {

    public final SignUpActivity activity;
    public final int index;

    public SendCodeCallback(SignUpActivity activity, int index, Context context) {
        super(context);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(String value) {
        // index must address an existing entry of activity.items.
        activity.items.get(index).setEnabled(true);
        activity.countDownTimer.start();
        b.d.a.b.q.c(R.string.verification_code_has_been_sent);
    }

}
