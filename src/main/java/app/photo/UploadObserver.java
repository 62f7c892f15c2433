/*
 * Runs a loading dialog around an RxJava stream and, when the stream emits a File, uploads that
 * file while a progress dialog tracks it. onSubscribe keeps the Disposable and shows the dialog.
 * Cancelling that dialog disposes the stream, and onError closes it and shows the error text.
 * onNext reads the activity, token and device data from this object's PhotoFileCallback fields and
 * builds the upload parameters and key. It then hands the file to the activity's UploadManager
 * together with progress, cancel-check and completion handlers.
 */
package app.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callback.CancelChecker;
import app.callback.CancelListener;
import app.callback.PhotoFileCallback;
import app.callback.UploadCompletionHandler;
import app.callback.UploadProgressListener;

import b.d.a.b.q;

import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.entity.Photo;
import com.dortafen.ourphoto.ui.SendPhotosActivity;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;

import app.net.UploadSettings;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Observer for the zip step. onNext casts itself to PhotoFileCallback, so only subclasses that also
 * extend that type can receive a result without a ClassCastException.
 */
public abstract class UploadObserver<T> implements Observer<T>, DialogInterface.OnCancelListener{

    /**
     * Modal dialog built in the constructor that a touch outside cannot dismiss; it is shown in
     * onSubscribe and dismissed in onNext and onError.
     */
    public Dialog loadingDialog;
    /**
     * Stored by onSubscribe so that onCancel can stop the stream.
     */
    public Disposable disposable;

    public UploadObserver(Context context) {
        final View loadView = View.inflate(context, R.layout.view_loading, null);
        loadingDialog = new Dialog(context, R.style.DialogTheme);
        loadingDialog.setContentView(loadView);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onError(Throwable e) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        String errorMessage = e.getMessage();
        // A throwable without a message is shown as the text "null".
        if (errorMessage == null) {
            errorMessage = "null";
        }
        q.b(errorMessage, 0);
    }

    /**
     * Nothing to do here, because onNext and onError already close the loading dialog.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (loadingDialog != null) {
            loadingDialog.show();
            // Registering this object as the cancel listener routes a cancelled dialog to
            // onCancel, which disposes the stream.
            loadingDialog.setOnCancelListener(this);
        }
    }

    @Override
    public void onNext(T t) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // The zipped photo file is uploaded with the data held by the PhotoFileCallback subclass
        PhotoFileCallback callback = (PhotoFileCallback) this;
        // T is expected to be File here; any other element type fails this cast.
        File file = (File) t;
        if (file == null) {
            h.n.c.h_2.f("zipFile");
            throw null;
        }
        SendPhotosActivity activity = callback.activity;
        String token = callback.token;
        String deviceIds = callback.deviceIds;
        String deviceNames = callback.deviceNames;
        activity.isZipping = false;
        MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
        dialog.title(R.string.sending, null);
        DialogCustomViewExtKt.customView(dialog, R.layout.item_progress_dialog, null, false, false, false, false);
        dialog.cancelOnTouchOutside(false);
        // The same activity is handed to CancelListener here and to CancelChecker in the upload
        // options.
        dialog.setOnCancelListener(new CancelListener(activity));
        dialog.show();
        View view = DialogCustomViewExtKt.getCustomView(dialog);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_item_progress_dialog);
        TextView progressText = (TextView) view.findViewById(R.id.tv_progress_item_progress_dialog);
        TextView sizeText = (TextView) view.findViewById(R.id.tv_size_item_progress_dialog);
        if (progressBar != null) {
            // The bar's maximum is the file length in bytes, and the bar starts at zero along with
            // the percentage and size labels.
            progressBar.setMax((int) file.length());
        }
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        if (progressText != null) {
            progressText.setText("0%");
        }
        if (sizeText != null) {
            sizeText.setText(new StringBuilder("0/").append(ConvertUtils.byte2FitMemorySize(file.length())).toString());
        }
        ArrayList<Object> descriptions = new ArrayList<>();
        // Only photos with non-empty data add their description, so the JSON array lists
        // descriptions in photo order and leaves the other photos out.
        for (Photo photo : activity.photos) {
            if (photo.getData().length() > 0) {
                descriptions.add(photo.getDescription());
            }
        }
        HashMap<String, String> params = new HashMap<>();
        // Custom parameters sent with the upload: type, user id, file name, description JSON,
        // target device ids, and an md5 holding a single space.
        params.put("x:type", "image");
        params.put("x:user_id", String.valueOf(UserPrefsKt.getUserId()));
        String name = file.getName();
        h.n.c.h_2.b(name, "uploadFile.name");
        params.put("x:name", name);
        String descriptionJson = new Gson().toJson(descriptions);
        h.n.c.h_2.b(descriptionJson, "Gson().toJson(description)");
        params.put("x:description", descriptionJson);
        params.put("x:device_id", deviceIds);
        params.put("x:md5", " ");
        UploadOptions options = new UploadOptions(params, null, false,
                new UploadProgressListener(progressBar, file, progressText, sizeText), new CancelChecker(activity));
        // Created on first use and stored on the activity, so later uploads from the same activity
        // reuse it.
        if (activity.uploadManager == null) {
            activity.uploadManager = new UploadManager(UploadSettings.configuration(null, null));
        }
        UploadManager manager = activity.uploadManager;
        if (manager != null) {
            // The object key is upload/image/uid, then the user id, a slash and the file name;
            // user 7 sending a.zip gives upload/image/uid7/a.zip.
            manager.put(file,
                    new StringBuilder("upload/image/uid").append(UserPrefsKt.getUserId()).append('/').append(file.getName()).toString(),
                    token, new UploadCompletionHandler(activity, dialog, deviceNames), options);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the loading dialog disposes the stream, so onNext is not reached for this
        // subscription.
        disposable.dispose();
        q.e(R.string.cancelled);
    }
}
