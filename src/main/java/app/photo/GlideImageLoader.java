/*
 * Implements the picker's ImageEngine with Glide, loading a URI into an ImageView as a sized
 * image, a sized GIF or a square thumbnail. Each call builds one request from the context and ends
 * with into(), which starts the load for that view.
 */
package app.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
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
        // override fixes the decoded size at width by height instead of using the view's measured
        // size.
        RequestBuilder<Drawable> builder = Glide.with(context).asDrawable().load(uri);
        builder.override(width, height)
            .priority(Priority.HIGH)
            .into(imageView);
    }

    /**
     * Same as loadImage, plus fitCenter() in the chain.
     */
    @Override
    public void loadGifImage(Context context, int width, int height, ImageView imageView, Uri uri) {
        // asGif decodes the URI only as an animated GIF; fitCenter scales it to fit inside the
        // override box without cropping.
        RequestBuilder<GifDrawable> builder = Glide.with(context).asGif().load(uri);
        builder.override(width, height)
            .priority(Priority.HIGH)
            .fitCenter()
            .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // Passing resize twice gives a square target; centerCrop fills it and trims the overflow,
        // and the placeholder shows until the load ends.
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(uri);
        builder.placeholder(placeholder)
            .override(resize, resize)
            .centerCrop()
            .into(imageView);
    }

   /**
    * Same chain as loadThumbnail.
    */
   @Override
   public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
       // asBitmap decodes a single still frame, so a GIF thumbnail does not animate.
       RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(uri);
       builder.placeholder(placeholder)
               .override(resize, resize)
               .centerCrop()
               .into(imageView);
   }
}
