package app.callback;

import android.content.Context;

import app.photo.UploadObserver;
import com.dortafen.ourphoto.ui.SendPhotosActivity;

import java.io.File;

/**
 * Keeps the activity, username, token and key for the upload. All callback behaviour comes from
 * UploadObserver.
 */
public final class PhotoFileCallback extends UploadObserver<File> {
    public final SendPhotosActivity activity;
    public final String username;
    public final String token;
    public final String key;
    public PhotoFileCallback(SendPhotosActivity activity, String username, String token, String key,
                             Context context) {
        super(context);
        this.activity = activity;
        this.username = username;
        this.token = token;
        this.key = key;
    }
}
