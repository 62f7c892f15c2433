package app.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.zhihu.matisse.engine.ImageEngine;

/**
 * Glide图片加载工具类
 *
 */
public class GlideImageLoader implements ImageEngine {

    /**
     * Loads at width by height with HIGH priority.
     */
    @Override
    public void loadImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        RequestBuilder builder = Glide.with(context).asDrawable().load(uri);
        ((RequestBuilder) ((RequestBuilder) builder.override(width, height))
            .priority(Priority.HIGH))
            .into(imageView);
    }

    /**
     * Same as a(), plus the extra i() option in the chain.
     */
    @Override
    public void loadGifImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        RequestBuilder builder = Glide.with(context).asGif().load(uri);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) builder.override(width, height))
            .priority(Priority.HIGH))
            .fitCenter())
            .into(imageView);
    }

    /**
     * Loads a square of resize by resize, passing the given placeholder drawable.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        RequestBuilder builder = Glide.with(context).asBitmap().load(uri);
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) builder.placeholder(placeholder))
            .override(resize, resize))
            .centerCrop())
            .into(imageView);
    }

   /**
    * Same chain as c(); only the drawable argument differs.
    */
   @Override
   public void loadGifThumbnail(Context context, int resize, Drawable errorDrawable, ImageView imageView, Uri uri) {
       RequestBuilder builder = Glide.with(context).asBitmap().load(uri);
       ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) builder.placeholder(errorDrawable))
               .override(resize, resize))
               .centerCrop())
               .into(imageView);
   }
}
