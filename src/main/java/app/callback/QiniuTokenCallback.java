package app.callback;

import android.content.Context;

import app.net.LoadingObserver;
import com.dortafen.ourphoto.http.entity.QiniuToken;
import com.dortafen.ourphoto.ui.SendPhotosActivity;

import com.google.gson.Gson;

public final class QiniuTokenCallback extends LoadingObserver {
    public final SendPhotosActivity activity;
    public final String deviceIds;
    public final String deviceNames;
    public QiniuTokenCallback(SendPhotosActivity activity, String deviceIds, String deviceNames,
                              Context context) {
        super(context);
        this.activity = activity;
        this.deviceIds = deviceIds;
        this.deviceNames = deviceNames;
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
     * device ids and device names this callback was built with.
     */
    @Override
    public void onSuccess(String data) {
        Gson g = new Gson();
        QiniuToken token = g
                .fromJson(data,
                        QiniuToken.class);

        SendPhotosActivity.sendPhotos(activity, token
                .getUpToken(), deviceIds, deviceNames);
    }

}
