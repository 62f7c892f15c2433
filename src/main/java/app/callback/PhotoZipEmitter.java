package app.callback;

import android.content.Context;
import android.net.Uri;

import app.photo.UserPrefsKt;
import com.dortafen.ourphoto.entity.Photo;
import com.dortafen.ourphoto.ui.SendPhotosActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipOutputStream;

/**
 * Produces one zip of the compressed photos. Nothing is emitted if any file fails to go into the
 * zip, or if the subscriber has already disposed.
 */
public final class PhotoZipEmitter<T> implements f.a.f_2<File> {
    public final SendPhotosActivity activity;

    public PhotoZipEmitter(SendPhotosActivity activity) {
       this.activity = activity;
    }

    @Override
    public final void a(f.a.e_2<File> emitter) throws IOException {
        // The external cache is used when present, else the internal cache, in both cases under
        // "PicturesCache". The folder is created if missing.
        File picsCacheDir;
        if (b.d.a.b.t.a().getExternalCacheDir() == null) {
            picsCacheDir = new File(b.d.a.b.t.a().getCacheDir(), "PicturesCache");
            if (!picsCacheDir.exists()) {
                picsCacheDir.mkdirs();
            }
        } else {
            picsCacheDir = new File(b.d.a.b.t.a().getExternalCacheDir(), "PicturesCache");
            if (!picsCacheDir.exists()) {
                picsCacheDir.mkdirs();
            }
        }
        // This runs on the directory before this run writes any compressed file or zip into it.
        b.d.a.b.d_2.c(picsCacheDir);

        final ArrayList<Object> tmplist = new ArrayList<>();
        Iterator it = activity.photos.iterator();

        // The body always ends in the return below, so it runs exactly once.
        while (true) {
            File result;
            while(it.hasNext()) {
                Photo entity = (Photo)it.next();
                // Photos with empty data are skipped, so they are neither compressed nor zipped.
                if (entity.getData().length() > 0) {
                    tmplist.add(entity.getData());
                }
            }
            m.a.a.i_2.a builder = new m.a.a.i_2.a(activity);
            Iterator iter = tmplist.iterator();

            while(iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof String) {
                    builder.e.add(new m.a.a.g_2(builder, (String)obj));
                } else if (obj instanceof File) {
                    builder.e.add(new m.a.a.f_2(builder, (File)obj));
                } else if (obj instanceof Uri) {
                    builder.e.add(new m.a.a.h_2(builder, (Uri)obj));
                } else {
                    // tmplist only ever receives the data strings, so from here just the String
                    // branch is taken.
                    throw new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap");
                }
            }

            File cacheDir;
            if (b.d.a.b.t.a().getExternalCacheDir() == null) {
                cacheDir = new File(b.d.a.b.t.a().getCacheDir(), "PicturesCache");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            } else {
                cacheDir = new File(b.d.a.b.t.a().getExternalCacheDir(), "PicturesCache");
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }

            builder.b = cacheDir.getAbsolutePath();
            // 30 * 1024 = 30720 when full images are enabled, otherwise 300.
            builder.c = UserPrefsKt.isFullImage() ? 30 * 1024 : 300;

            // Compress every queued image and collect the resulting files
            m.a.a.i_2 compressor = new m.a.a.i_2(builder, null);
            Context context = builder.a;
            ArrayList<File> compressed = new ArrayList<>();
            // Each entry is removed once its file is produced. compressed keeps the queue order,
            // and compressor.f ends up empty.
            Iterator<m.a.a.d_2> providers = compressor.f.iterator();
            while (providers.hasNext()) {
                compressed.add(compressor.a(context, providers.next()));
                providers.remove();
            }

            File dir;
            if (b.d.a.b.t.a().getExternalCacheDir() == null) {
                dir = new File(b.d.a.b.t.a().getCacheDir(), "PicturesCache");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } else {
                dir = new File(b.d.a.b.t.a().getExternalCacheDir(), "PicturesCache");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
            // The name is the current millis followed by a random 0..999, with no padding. For
            // example, millis 1234 and random 56 give "123456.zip".
            result = new File(dir, new StringBuilder().append(System.currentTimeMillis())
                    .append((int)(Math.random() * (double)1000)).append(".zip").toString());
            File path = result;

            boolean flag = false;

            ZipOutputStream zipOutputStream = null;

            try {
                zipOutputStream = new ZipOutputStream(new FileOutputStream(path));
                Iterator<File> iter2 = compressed.iterator();
                while (iter2.hasNext()) {
                    File file = iter2.next();
                    // A false result for any file stops adding files and blocks the emission
                    // below.
                    if (!e.b.k.j_2.i_2.Y1(file, "", zipOutputStream, null)) {
                        flag = true;
                        break;
                    }
                }
            } finally {
                // This runs even when adding a file throws, so the zip stream is always finished
                // and closed.
                if (zipOutputStream != null) {
                    zipOutputStream.finish();
                    zipOutputStream.close();
                }
            }

            // The cast assumes this concrete emitter type. The result is only emitted if every
            // file was added and the subscriber is still attached.
            if (!flag && ((f.a.o.e.b.b_2.a) emitter).get() != f.a.o.a.b_2.DISPOSED) {
                ((f.a.o.e.b.b_2.a) emitter).a_3.e(result);
            }
            return;
        }
    }
}
