package app.callback;

import android.content.Context;

import app.net.LoadingObserver;
import com.dortafen.ourphoto.http.entity.QiniuToken;
import com.dortafen.ourphoto.ui.SendPhotosActivity;

import com.google.gson.Gson;

public final class QiniuTokenCallback extends LoadingObserver {
    public final SendPhotosActivity activity;
    public final String username;
    public final String password;
    public QiniuTokenCallback(SendPhotosActivity activity, String username, String password,
                              Context context) {
        super(context);
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void showError(int code) {
        super.showError(code);

        // The normal error display runs first. Code 327 additionally triggers a fresh device
        // fetch.
        if (code == 327) {
            SendPhotosActivity.fetchDevices(activity);
        }
    }

    /**
     * Parses the reply into a QiniuToken. Its upload token goes to sendPhotos along with the
     * username and password this callback was built with.
     */
    @Override
    public void onSuccess(String data) {
        Gson g = new Gson();
        QiniuToken token = g
                .fromJson(data,
                        QiniuToken.class);

        SendPhotosActivity.sendPhotos(activity, token
                .getUpToken(), username, password);
    }

}
