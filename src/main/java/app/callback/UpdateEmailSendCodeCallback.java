/*
 * On a successful send-code request, passes R.string.verification_code_has_been_sent to
 * b.d.a.b.q.c and reads nothing from the response.
 */
package app.callback;

import android.content.Context;

import app.net.LoadingObserver;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.UpdateEmailActivity;


public final class UpdateEmailSendCodeCallback extends LoadingObserver {

    public UpdateEmailSendCodeCallback(UpdateEmailActivity activity, Context context) {
        super(context);
    }

    @Override
    public void onSuccess(String value) {
        b.d.a.b.q.c(R.string.verification_code_has_been_sent);
    }

}
