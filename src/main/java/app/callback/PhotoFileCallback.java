package app.callback;

import android.content.Context;

import app.photo.UploadObserver;
import com.dortafen.ourphoto.ui.SendPhotosActivity;

import java.io.File;

/**
 * Keeps the activity, device ids, token and device names for the upload. All callback behaviour comes from
 * UploadObserver.
 */
public final class PhotoFileCallback extends UploadObserver<File> {
    public final SendPhotosActivity activity;
    public final String deviceIds;
    public final String token;
    public final String deviceNames;
    public PhotoFileCallback(SendPhotosActivity activity, String deviceIds, String token, String deviceNames,
                             Context context) {
        super(context);
        this.activity = activity;
        this.deviceIds = deviceIds;
        this.token = token;
        this.deviceNames = deviceNames;
    }
}
