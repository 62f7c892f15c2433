/*
 * Handles completion of a profile-photo upload. It dismisses the dialog and logs the outcome, and
 * when the upload succeeded it tells the server the stored path of the photo. That path is built
 * from the user id and account type in UserPrefsKt. The update request runs on the RxJava io
 * scheduler, and its result reaches AvatarCallback on the main thread.
 */
package app.callback;

import android.app.Dialog;
import android.util.Log;

import app.net.ApiClient;
import app.net.api.ProfilePhotoApi;

import app.photo.UserPrefsKt;

import com.dortafen.ourphoto.ui.MainActivity;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

import com.blankj.utilcode.util.LogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class UploadPhotoCompleteCallback implements UpCompletionHandler {

    public final MainActivity activity;
    public final Dialog dialog;

    public UploadPhotoCompleteCallback(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void complete(String key, ResponseInfo info, JSONObject response) {
        dialog.dismiss();
        LogUtils.log(Log.DEBUG, MainActivity.TAG, info + "+\n" + '+' + response);
        // The server update is skipped when either argument is null or the upload failed; the
        // dialog is already dismissed either way.
        if (info != null && response != null && info.isOK()) {
            // With a user id of 42 and an account type of 1, the path is
            // "upload/image/uid42/profile_photo/1".
            StringBuilder builder = new StringBuilder("upload/image/uid");
            long id = UserPrefsKt.getUserId();
            StringBuilder sb1 = builder.append(id);
            sb1.append("/profile_photo/");
            int accountType = UserPrefsKt.getAccountType();
            sb1.append(accountType);
            String keyPrefix = sb1.toString();
            ApiClient.retrofit.create(ProfilePhotoApi.class)
                    .updateProfilePhoto(UserPrefsKt.getUserId(), keyPrefix, "Ourphoto")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AvatarCallback(activity, activity));
        }
    }

}
