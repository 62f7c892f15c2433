package app.callback;

import android.content.Context;

import app.net.LoadingObserver;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.ui.UpdateEmailActivity;

import com.blankj.utilcode.util.ToastUtils;

public final class UpdateEmailSendCodeCallback extends LoadingObserver {

    public UpdateEmailSendCodeCallback(UpdateEmailActivity activity, Context context) {
        super(context);
    }

    @Override
    public void onSuccess(String value) {
        ToastUtils.showLong(R.string.verification_code_has_been_sent);
    }

}
