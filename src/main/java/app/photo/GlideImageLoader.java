package app.photo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import b.e.a.h_2;

/**
 * Glide图片加载工具类
 *
 */
public class GlideImageLoader implements b.k.a.m.a {

    /**
     * Loads at width by height with HIGH priority, setting the source fields directly on the
     * builder.
     */
    @Override
    public void a(Context context, int width, int height, ImageView imageView, Uri uri) {
        h_2 builder = b.e.a.b_2.d(context).n();
        builder.F = uri;
        builder.I = true;
        ((h_2) ((h_2) builder.l(width, height))
            .p(b.e.a.e_2.HIGH))
            .D(imageView);
    }

    /**
     * Same as a(), plus the extra i() option in the chain.
     */
    @Override
    public void b(Context context, int width, int height, ImageView imageView, Uri uri) {
        h_2 builder = b.e.a.b_2.d(context).m();
        builder.F = uri;
        builder.I = true;
        ((h_2) ((h_2) ((h_2) builder.l(width, height))
            .p(b.e.a.e_2.HIGH))
            .i())
            .D(imageView);
    }

    /**
     * Loads a square of resize by resize, passing the given placeholder drawable.
     */
    @Override
    public void c(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        h_2 builder = b.e.a.b_2.d(context).l();
        builder.F = uri;
        builder.I = true;
        ((h_2) ((h_2) ((h_2) builder.o(placeholder))
            .l(resize, resize))
            .c())
            .D(imageView);
    }

   /**
    * Same chain as c(); only the drawable argument differs.
    */
   @Override
   public void d(Context context, int resize, Drawable errorDrawable, ImageView imageView, Uri uri) {
       h_2 builder = b.e.a.b_2.d(context).l();
       builder.F = uri;
       builder.I = true;
       ((h_2) ((h_2) ((h_2) builder.o(errorDrawable))
               .l(resize, resize))
               .c())
               .D(imageView);
   }
}
