/*
 * Handles a successful avatar upload reply. The JSON is parsed into UserModUserImage. Its profile
 * image URL is saved with setAvatar and loaded by Glide into the main screen's avatar view,
 * cropped to a circle, with ic_avatar_black shown while loading and on error. The reply's message
 * then goes to b.d.a.b.q.f.
 */
package app.callback;

import android.content.Context;
import android.widget.ImageView;

import app.ViewIds;
import app.net.LoadingObserver;
import app.photo.UserPrefsKt;
import com.bumptech.glide.Glide;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.http.entity.UserModUserImage;
import com.dortafen.ourphoto.ui.MainActivity;

import com.google.gson.Gson;

public final class AvatarCallback extends LoadingObserver {
    public final MainActivity activity;

    public AvatarCallback(MainActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    public void onSuccess(String data) {
        Gson g = new Gson();
        UserModUserImage im = g
                .fromJson(data,
                        UserModUserImage.class);

        // The URL is stored before Glide loads it, so the saved avatar changes even if the image
        // download later fails.
        UserPrefsKt.setAvatar(im.getProfileImageUrl());
        Glide.with(activity)
                .load(im.getProfileImageUrl())
                .placeholder(R.drawable.ic_avatar_black)
                .error(R.drawable.ic_avatar_black)
                .circleCrop()
                .into((ImageView) activity.findViewById(ViewIds.iv_avatar_main));

        b.d.a.b.q.f(im.getMessage());
    }


}
