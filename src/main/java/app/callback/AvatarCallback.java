package app.callback;

import android.content.Context;
import android.widget.ImageView;

import app.ViewIds;
import app.net.LoadingObserver;
import app.photo.UserPrefsKt;
import com.dortafen.ourphoto.R;
import com.dortafen.ourphoto.http.entity.UserModUserImage;
import com.dortafen.ourphoto.ui.MainActivity;

public final class AvatarCallback extends LoadingObserver {
    public final MainActivity activity;

    public AvatarCallback(MainActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    /**
     * The image URL is taken from the reply. It is both stored and loaded into the main screen's
     * avatar view. The server message is shown last.
     */
    @Override
    public void onSuccess(String data) {
        b.i.b.j_2 g = new b.i.b.j_2();
        UserModUserImage im = g
                .b(data,
                        UserModUserImage.class);

        UserPrefsKt.setAvatar(im.getProfileImageUrl());
        b.e.a.b_2.e(activity)
                .q(im.getProfileImageUrl())
                .n(R.drawable.ic_avatar_black)
                .h(R.drawable.ic_avatar_black)
                .d()
                .D((ImageView) activity.getView(ViewIds.iv_avatar_main));

        b.d.a.b.q.f(im.getMessage());
    }


}
